/*
 * Declares the app's single Room database: the entity tables of schema version 7, one DAO accessor
 * per table group that Room implements, and a companion that hands out one shared instance.
 * Callers get it through AppDatabase(context), which builds it on first use under a lock and
 * returns the same object afterwards. The build registers six migrations that step an older file
 * on the device up from version 1 to 7. The path, file and size helpers resolve the same file by
 * DATABASE_NAME without opening it, so they work whether or not the instance has been built.
 */
package com.selverex.tobap.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.selverex.tobap.db.converter.DateConverter
import com.selverex.tobap.db.dao.AccountDao
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.FrameworkCategoryDao
import com.selverex.tobap.db.dao.FrameworkDao
import com.selverex.tobap.db.dao.FrameworkGuidanceDismissedDao
import com.selverex.tobap.db.dao.KeywordGroupDao
import com.selverex.tobap.db.dao.KeywordKeywordGroupDao
import com.selverex.tobap.db.dao.LearnerDao
import com.selverex.tobap.db.dao.LearnerGroupDao
import com.selverex.tobap.db.dao.LearnerTagDao
import com.selverex.tobap.db.dao.LocalStorageSettingDao
import com.selverex.tobap.db.dao.LogEventDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObjectiveDao
import com.selverex.tobap.db.dao.ObjectiveFilterDao
import com.selverex.tobap.db.dao.ObjectiveFilterLevelDao
import com.selverex.tobap.db.dao.ObjectiveKeywordGroupDao
import com.selverex.tobap.db.dao.ObjectiveLevelDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.OrganisationSettingsDao
import com.selverex.tobap.db.dao.OrganisationUserDao
import com.selverex.tobap.db.dao.ParentNoteLearnerDao
import com.selverex.tobap.db.dao.SchoolClassDao
import com.selverex.tobap.db.dao.SchoolClassTeacherDao
import com.selverex.tobap.db.dao.SchoolNoteDao
import com.selverex.tobap.db.dao.SchoolTagDao
import com.selverex.tobap.db.dao.SyncErrorDao
import com.selverex.tobap.db.dao.SynchronizationDao
import com.selverex.tobap.db.dao.UpdateHistoryDao
import com.selverex.tobap.db.entity.AccountEntity
import com.selverex.tobap.db.entity.AttachmentEntity
import com.selverex.tobap.db.entity.FrameworkCategoryEntity
import com.selverex.tobap.db.entity.FrameworkEntity
import com.selverex.tobap.db.entity.FrameworkGuidanceDismissedEntity
import com.selverex.tobap.db.entity.KeywordGroupEntity
import com.selverex.tobap.db.entity.KeywordKeywordGroupEntity
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.LearnerGroupEntity
import com.selverex.tobap.db.entity.LearnerTagEntity
import com.selverex.tobap.db.entity.LocalStorageSettingEntity
import com.selverex.tobap.db.entity.LogEventEntity
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObjectiveEntity
import com.selverex.tobap.db.entity.ObjectiveFilterEntity
import com.selverex.tobap.db.entity.ObjectiveFilterLevelEntity
import com.selverex.tobap.db.entity.ObjectiveKeywordGroupEntity
import com.selverex.tobap.db.entity.ObjectiveLevelEntity
import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.db.entity.ObservationLearnerEntity
import com.selverex.tobap.db.entity.ObservationNextStepObjectiveEntity
import com.selverex.tobap.db.entity.ObservationNoteEntity
import com.selverex.tobap.db.entity.ObservationObjectiveEntity
import com.selverex.tobap.db.entity.ObservationParentNoteEntity
import com.selverex.tobap.db.entity.ObservationTagEntity
import com.selverex.tobap.db.entity.OrganisationSettingsEntity
import com.selverex.tobap.db.entity.OrganisationUserEntity
import com.selverex.tobap.db.entity.ParentNoteLearnerEntity
import com.selverex.tobap.db.entity.SchoolClassEntity
import com.selverex.tobap.db.entity.SchoolClassTeacherEntity
import com.selverex.tobap.db.entity.SchoolNoteEntity
import com.selverex.tobap.db.entity.SchoolTagEntity
import com.selverex.tobap.db.entity.SyncErrorEntity
import com.selverex.tobap.db.entity.SynchronizationEntity
import com.selverex.tobap.db.entity.SynchronizationParentEntity
import com.selverex.tobap.db.entity.UpdateHistoryEntity
import com.selverex.tobap.db.migration.Migration1To2
import com.selverex.tobap.db.migration.Migration2To3
import com.selverex.tobap.db.migration.Migration3To4
import com.selverex.tobap.db.migration.Migration4To5
import com.selverex.tobap.db.migration.Migration5To6
import com.selverex.tobap.db.migration.Migration6To7

import java.io.File

/**
 * version must equal the end version of the last registered migration; raising it without adding a
 * matching step to buildDatabase makes Room throw on opening an older file, because no destructive
 * fallback is set. exportSchema = false means Room writes no schema JSON, so there is no stored
 * schema history to test migrations against. SynchronizationParentEntity is a table here but has
 * no DAO getter below.
 */
@Database(
    entities = [
        ObservationEntity::class,
        LearnerEntity::class,
        LearnerGroupEntity::class,
        LearnerTagEntity::class,
        MediaEntity::class,
        FrameworkEntity::class,
        AttachmentEntity::class,
        FrameworkCategoryEntity::class,
        ObjectiveEntity::class,
        ObservationLearnerEntity::class,
        ObservationNoteEntity::class,
        ObservationObjectiveEntity::class,
        ObservationNextStepObjectiveEntity::class,
        ObservationTagEntity::class,
        ObjectiveLevelEntity::class,
        AccountEntity::class,
        SynchronizationEntity::class,
        SynchronizationParentEntity::class,
        UpdateHistoryEntity::class,
        ObjectiveFilterLevelEntity::class,
        ObjectiveFilterEntity::class,
        ObservationParentNoteEntity::class,
        ParentNoteLearnerEntity::class,
        SchoolClassEntity::class,
        SchoolClassTeacherEntity::class,
        SyncErrorEntity::class,
        SchoolNoteEntity::class,
        OrganisationSettingsEntity::class,
        OrganisationUserEntity::class,
        SchoolTagEntity::class,
        FrameworkGuidanceDismissedEntity::class,
        LocalStorageSettingEntity::class,
        LogEventEntity::class,
        KeywordGroupEntity::class,
        KeywordKeywordGroupEntity::class,
        ObjectiveKeywordGroupEntity::class
    ],
    version = 7,
    exportSchema = false
)
/**
 * Room generates the subclass and the DAO implementations. Every entity listed above must be in
 * the schema produced by Migration6To7, or opening an upgraded database fails its schema check.
 * Dates are stored through DateConverter.
 */
@TypeConverters(DateConverter::class)
abstract class AppDatabase: RoomDatabase() {
    // Room's generated subclass implements each getter. A new table needs its entity in the
    // @Database list, a migration that creates it, and, if it is queried, a DAO getter here.
    abstract fun getObservationDao(): ObservationDao
    abstract fun getLearnerDao(): LearnerDao
    abstract fun getLearnerGroupDao(): LearnerGroupDao
    abstract fun getLearnerTagDao(): LearnerTagDao
    abstract fun getFrameworkCategoryDao(): FrameworkCategoryDao
    abstract fun getObjectiveDao(): ObjectiveDao
    abstract fun getObservationLearnerDao(): ObservationLearnerDao
    abstract fun getObservationNoteDao(): ObservationNoteDao
    abstract fun getObservationObjectiveDao(): ObservationObjectiveDao
    abstract fun getObservationTagDao(): ObservationTagDao
    abstract fun getMediaDao(): MediaDao
    abstract fun getFrameworkDao(): FrameworkDao
    abstract fun getSynchronizationDao(): SynchronizationDao
    abstract fun getObjectiveLevelDao(): ObjectiveLevelDao
    abstract fun getAccountDao(): AccountDao
    abstract fun getUpdateHistoryDao(): UpdateHistoryDao
    abstract fun getAttachmentDao(): AttachmentDao
    abstract fun getObjectiveFilterLevelDao(): ObjectiveFilterLevelDao
    abstract fun getObjectiveFilterDao(): ObjectiveFilterDao
    abstract fun getObservationNextStepObjectiveDao(): ObservationNextStepObjectiveDao
    abstract fun getParentNoteLearnerDao(): ParentNoteLearnerDao
    abstract fun getObservationParentNoteDao(): ObservationParentNoteDao
    abstract fun getSchoolClassDao(): SchoolClassDao
    abstract fun getSchoolClassTeacherDao(): SchoolClassTeacherDao
    abstract fun getSyncErrorDao(): SyncErrorDao
    abstract fun getSchoolNoteDao(): SchoolNoteDao
    abstract fun getOrganisationSettingsDao(): OrganisationSettingsDao
    abstract fun getOrganisationUserDao(): OrganisationUserDao
    abstract fun getSchoolTagDao(): SchoolTagDao
    abstract fun getFrameworkGuidanceDismissedDao(): FrameworkGuidanceDismissedDao
    abstract fun getLocalStorageSettingDao(): LocalStorageSettingDao
    abstract fun getLogEventDao(): LogEventDao
    abstract fun getKeywordGroupDao(): KeywordGroupDao
    abstract fun getKeywordKeywordGroupDao(): KeywordKeywordGroupDao
    abstract fun getObjectiveKeywordGroupDao(): ObjectiveKeywordGroupDao

    companion object {
        /**
         * The file name under the app's databases directory. Changing it makes Room create a fresh
         * empty database and leaves the old file and its data behind; the three path helpers
         * follow whatever name is set.
         */
        val DATABASE_NAME = "evidence-to-me-db"

        /**
         * Volatile so that a thread taking the lock-free path in invoke sees an instance that
         * another thread has fully built and published.
         */
        @Volatile
        private var instance: AppDatabase? = null
        /**
         * A private monitor that only invoke locks on, so first-time builds are serialised without
         * locking the class object.
         */
        private val LOCK = Any()

        /**
         * Double-checked locking: the first read skips the lock once an instance exists. Example:
         * threads A and B both see null; A takes LOCK, builds and stores; B then takes LOCK, finds
         * A's instance and returns it, so only one database is built. Only the context passed on
         * the first successful call reaches the builder; later context arguments are ignored.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            // The second null check is needed because another thread may have built the instance
            // while this one waited for LOCK.
            instance ?: buildDatabase(context).also { instance = it }
        }

        /**
         * Only resolves the path that Context gives for the name; it neither opens nor creates the
         * database, and the file may not exist yet.
         */
        fun getDatabasePath(context: Context): String {
            return context.getDatabasePath(DATABASE_NAME).absolutePath
        }

        fun getDatabaseFile(context: Context): File {
            return context.getDatabasePath(DATABASE_NAME)
        }

        /**
         * File.length() returns 0 when the file does not exist. Only the main file is measured;
         * side files such as a write-ahead log next to it are not counted.
         */
        fun getDatabaseSize(context: Context): Long {
            return context.getDatabasePath(DATABASE_NAME).length()
        }

        /**
         * Each object handles one version step. The steps must run without gaps from 1 to 7 for
         * Room to find an upgrade path from any older version.
         */
        val MIGRATION_1_2 = Migration1To2()
        val MIGRATION_2_3 = Migration2To3()
        val MIGRATION_3_4 = Migration3To4()
        val MIGRATION_4_5 = Migration4To5()
        val MIGRATION_5_6 = Migration5To6()
        val MIGRATION_6_7 = Migration6To7()

        /**
         * Reached only from invoke while LOCK is held. No destructive fallback is set, so a
         * missing step, or a migration whose result does not match the entities, throws on open
         * instead of wiping data. allowMainThreadQueries is not set, so Room rejects the blocking
         * DAO calls on the main thread.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DATABASE_NAME
            ).addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7
            ).build()
        }
    }
}
