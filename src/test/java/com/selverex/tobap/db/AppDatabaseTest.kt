/*
 * Exercises the Room database with Robolectric storage. It inserts rows through the DAOs, reads
 * them back through their queries, and opens older-version files through the registered
 * migrations. All database work runs inside io, on a single-thread executor; get() blocks and
 * rethrows any failure, wrapped, on the test thread. After each test, forgetInstance closes
 * whatever AppDatabase holds in its private static instance field and sets that field to null, so
 * the next test opens a fresh database. The migration tests build a current file, remove the later
 * additions with raw SQL, lower its version and reopen it with every migration before checking the
 * old rows.
 */
package com.selverex.tobap.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.selverex.tobap.db.entity.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Organisation id shared by every entity and every query filter below.
     */
    private val org = 3

    /**
     * Positional arguments; serverId and org are the only ones the tests vary or filter on.
     */
    private fun observation(serverId: Int) = ObservationEntity(0, "S$serverId", 7, Date(1000), "dev", "dev-id", "Ann",
        Date(2000), false, false, false, "Ann", 0, null, 4, serverId, org, 0, 7, null, 1, false, false, 7, "Ann", false, true)

    /**
     * The role decides which account query returns the account: TEACHER from
     * getCheckedAvailableUsers and PARENT from getCheckedAvailableParentUsers, as the assertions
     * below show.
     */
    private fun account(id: Int, role: String) =
        AccountEntity(id, "u$id@x", false, true, "U$id", org, "", "", "", role, "rt", Date(9), "ALWAYS")

    /** Room refuses the main thread; the app reads its DAOs on the IO dispatcher. */
    private fun io(block: () -> Unit) = Executors.newSingleThreadExecutor().submit(block).get()

    @After
    fun forgetInstance() {
        // Reaches the private static field by reflection; if it were not cleared, a later test
        // could be handed the closed database.
        val instance = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
    }

    @Test
    fun observationWithItsRowsReadsBack() {
        io {
            val db = AppDatabase(context)
            // insert returns the new row id, and every child row below points to it.
            val id = db.getObservationDao().insert(observation(11))
            db.getMediaDao().insert(MediaEntity(date = Date(5000), type = "image", isVideo = false, observationId = id))
            db.getObservationLearnerDao().insertAll(listOf(ObservationLearnerEntity(observationId = id, learnerId = 21)))
            db.getObservationObjectiveDao().insert(ObservationObjectiveEntity(observationId = id, objectiveId = 31))
            db.getObservationNoteDao().insertAll(listOf(ObservationNoteEntity(key = "k", value = "v", observationId = id)))
            db.getObservationTagDao().insert(ObservationTagEntity(tag = "outdoor", observationId = id, sourceOrgId = org))
            db.getSyncErrorDao().insertAll(listOf(SyncErrorEntity(observationId = id, message = "{}", type = "conflict")))
            db.getOrganisationSettingsDao().insertAll(listOf(OrganisationSettingsEntity(org, true, false, true)))

            // One relation read gathers the observation together with all its child rows and its
            // organisation's settings.
            val overall = db.getObservationDao().getByIdOverallIncludeDeleted(id)
            assertEquals(11, overall.observation.serverId)
            assertEquals(Date(5000), overall.mediaList.single().date)
            assertEquals(21, overall.learners.single().learnerId)
            assertEquals(31, overall.objectives.single().objectiveId)
            assertEquals("v", overall.notes.single().value)
            assertEquals("outdoor", overall.tags.single().tag)
            assertEquals("conflict", overall.errors.single().type)
            assertTrue(overall.orgSettings.single().parentShareReviewProcessEnabled)
            assertEquals(listOf(id), db.getObservationDao().getUnsynchronized(7, org).map { it.id })
            assertEquals(1, db.getMediaDao().getAllUnsync(id).size)
        }
    }

    @Test
    fun dictionaryAndAccountsReadBack() {
        io {
            val db = AppDatabase(context)
            // Learner 22 is only flagged as deleted, so it stays in the table and is returned by
            // the deleted-id query.
            db.getLearnerDao().insertAll(listOf(LearnerEntity(id = 21, displayName = "Bo", sourceOrgId = org, parentId = 0),
                LearnerEntity(id = 22, isDeleted = true, sourceOrgId = org, parentId = 0)))
            assertEquals("Bo", db.getLearnerDao().getById(true, 21, 7, org).displayName)
            assertEquals(listOf(22), db.getLearnerDao().getAllDeletedLearnerId(true, 7, org))
            db.getSchoolClassTeacherDao().insertAll(listOf(SchoolClassTeacherEntity(schoolClass = 5, schoolTeacher = 7, sourceOrgId = org),
                SchoolClassTeacherEntity(schoolClass = 6, schoolTeacher = 7, sourceOrgId = org)))
            // Sorted because the DAO's row order is not part of the check.
            assertEquals(listOf(5, 6), db.getSchoolClassTeacherDao().getAllClassesByTeacherId(7, org).sorted())
            // The synchronisation row must exist before its frameworks time can be updated.
            db.getSynchronizationDao().create(SynchronizationEntity(org))
            db.getSynchronizationDao().updateFrameworksLastUpdateTime("2024-05-01", org)
            assertEquals("2024-05-01", db.getSynchronizationDao().getSynchronization(org)!!.frameworksLastUpdateTime)

            db.getAccountDao().insertUser(account(7, "TEACHER"))
            db.getAccountDao().insertUser(account(8, "PARENT"))
            // Of the two accounts, only the TEACHER one is returned; single() fails on zero rows
            // or on two.
            val teacher = db.getAccountDao().getCheckedAvailableUsers().single()
            // lastAnnouncementDate reads back as its millisecond value, 9 from Date(9).
            assertEquals(listOf(7, org, 9L), listOf(teacher.id, teacher.orgId, teacher.lastAnnouncementDate.time))
            assertEquals(8, db.getAccountDao().getCheckedAvailableParentUsers().single().id)
            // updateUser rewrites the stored account matched by its key, here marking the parent
            // unavailable, so getAvailableUsers then lists only 7.
            db.getAccountDao().updateUser(account(8, "PARENT").apply { isAvailable = false })
            assertEquals(listOf(7), db.getAccountDao().getAvailableUsers().map { it.id })
        }
    }

    /** Builds the version-7 schema with rows, takes away what the migrations after [version] add, reopens it. */
    private fun reopenedFrom(version: Int, vararg undo: String): AppDatabase {
        // Each version gets its own file, so the two migration tests never share one.
        val name = "v$version.db"
        // Built with no migrations at the current schema and closed, so that the raw connection
        // below sees the committed rows.
        Room.databaseBuilder(context, AppDatabase::class.java, name).build().apply {
            getObservationDao().insert(observation(12))
            getFrameworkDao().insertAll(listOf(FrameworkEntity(id = 41, isActive = true, name = "EYFS", sourceOrgId = org)))
            getSynchronizationDao().create(SynchronizationEntity(org, frameworksLastUpdateTime = "2024-05-01"))
            close()
        }
        // Opens the same file through plain SQLite and drops the table and the four
        // framework_directory columns that the 6→7 migration adds, then runs the caller's extra
        // statements.
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            (listOf("DROP TABLE framework_guidance_dismissed") + listOf("guidance_text", "guidance_url", "is_guidance_visible",
                "guidance_color").map { "ALTER TABLE framework_directory DROP COLUMN $it" } + undo).forEach(db::execSQL)
            // Sets user_version, so Room treats the file as that older version and runs the
            // migrations from there up to 7.
            db.version = version
        }
        // All six migrations are registered, and Room chains those it needs from the stored
        // version: 4 runs 4→5, 5→6 and 6→7, while 6 runs only 6→7.
        return Room.databaseBuilder(context, AppDatabase::class.java, name).addMigrations(AppDatabase.MIGRATION_1_2,
            AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_6,
            AppDatabase.MIGRATION_6_7).build()
    }

    private fun assertRowsKept(db: AppDatabase) {
        // The only observation got id 1 in the fresh file, and its serverId 12 must survive the
        // migration.
        assertEquals(12, db.getObservationDao().getById(1)?.serverId)
        val framework = db.getFrameworkDao().getAllByOrganizationId(org).single()
        // The migration gives the new guidance_text column an empty string for existing
        // frameworks.
        assertEquals(listOf("EYFS", ""), listOf(framework.name, framework.guidanceText))
        // The stored frameworks update time is not kept: after migration it holds the fixed value
        // asserted here.
        assertEquals("2000-01-01T00:00:00.000Z", db.getSynchronizationDao().getSynchronization(org)!!.frameworksLastUpdateTime)
        // The database built by the builder is closed here, because forgetInstance only handles
        // the static instance field.
        db.close()
    }

    @Test
    fun version6DatabaseMigratesToTheCurrentSchema() {
        io {
            assertRowsKept(reopenedFrom(6))
        }
    }

    @Test
    fun version4DatabaseMigratesToTheCurrentSchema() {
        io {
            // For version 4, also removes the tables and the column that the 4→5 and 5→6
            // migrations add.
            val db = reopenedFrom(4, "DROP TABLE sync_error", "DROP TABLE observation_tag", "DROP TABLE school_tag",
                "ALTER TABLE observation DROP COLUMN is_synchronization_allowed")
            // The existing row must read as allowed, so the restored is_synchronization_allowed
            // column defaults to true.
            assertTrue(db.getObservationDao().getUnsynchronized(7, org).single().isSynchronizationAllowed)
            assertRowsKept(db)
        }
    }
}
