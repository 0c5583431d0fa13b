/*
 * Maps Room queries over the observation table and its link tables for two kinds of caller.
 * Teachers' rows are scoped by source_org_id, and parents' rows are scoped by parent_id. Most
 * scoping arguments default to AuthUtils values read at each call, so callers usually pass only
 * the keys they look up by. Rows are found by local id or by the server_id and synch_id pair, and
 * every IncludeDeleted variant skips the is_deleted = 0 check. Two paged queries build filtered
 * lists from nested subqueries made of the companion's SQL fragments.
 */
package com.selverex.tobap.db.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.db.entity.ObservationOverall
import com.selverex.tobap.db.entity.ObservationWithMedia

import java.util.Date

/**
 * Teachers' rows have parent_id 0; a parent's own rows carry the parent's user id in parent_id and
 * are read by the ForParent queries and getObservationWithMediaPagedParent.
 */
@Dao
interface ObservationDao {

    /**
     * REPLACE deletes a row whose key conflicts and inserts the new one; the returned Long is the
     * SQLite rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(observation: ObservationEntity): Long

    /**
     * Same REPLACE rule as insert, applied to each row, but no ids come back, so local ids have to
     * be read afterwards, for example with getIdByServerIdIncludeDeleted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(observations: List<ObservationEntity>)

    /**
     * Matches by primary key; an entity whose key has no row changes nothing.
     */
    @Update
    fun update(observation: ObservationEntity)

    @Transaction
    @Query(
        "SELECT * FROM observation WHERE id = :observationId"
    )
    fun getByIdOverallIncludeDeleted(
        observationId: Long
    ): ObservationOverall

    /**
     * (:isTeacher OR parent_id = :parentId) lets a teacher match a row of any owner, while a
     * parent matches only their own rows: with isTeacher false and userId 57, a row with parent_id
     * 0 is filtered out.
     */
    @Transaction
    @Query(
        "SELECT * FROM observation WHERE server_id = :serverId AND source_org_id = :organizationId AND (:isTeacher OR parent_id = :parentId)"
    )
    fun getByServerIdOverallIncludeDeleted(
        serverId: Int,
        organizationId: Int = AuthUtils.orgId,
        parentId: Int = AuthUtils.userId,
        isTeacher: Boolean = AuthUtils.isTeacher
    ): ObservationOverall

    /**
     * Adds synch_id to the server id lookup; the nullable result lets callers test for absence,
     * and deleted rows still match.
     */
    @Transaction
    @Query(
        "SELECT * FROM observation WHERE server_id = :serverId AND synch_id = :deviceSyncId AND source_org_id = :organizationId AND (:isTeacher OR parent_id = :parentId)"
    )
    fun getByServerIdAndSynchIdOverallIncludeDeleted(
        serverId: Int,
        deviceSyncId: String,
        organizationId: Int = AuthUtils.orgId,
        parentId: Int = AuthUtils.userId,
        isTeacher: Boolean = AuthUtils.isTeacher
    ): ObservationOverall?

    @Transaction
    @Query(
        "SELECT * FROM observation WHERE server_id = :serverId AND synch_id = :deviceSyncId AND source_org_id = :organizationId AND (:isTeacher OR parent_id = :parentId) AND is_deleted = 0"
    )
    /**
     * Same keys and scope as getByServerIdAndSynchIdOverallIncludeDeleted, except a row with
     * is_deleted not equal to 0 is skipped and the result is null.
     */
    fun getByServerIdOverallSynchronized(
        serverId: Int,
        deviceSyncId: String,
        organizationId: Int = AuthUtils.orgId,
        parentId: Int = AuthUtils.userId,
        isTeacher: Boolean = AuthUtils.isTeacher
    ): ObservationOverall?

    @Query(
        "SELECT * FROM observation WHERE id = :observationId"
    )
    fun getById(observationId: Long): ObservationEntity?

    @Query(
        "SELECT id FROM observation WHERE server_id = :serverId AND source_org_id = :organizationId AND (:isTeacher OR parent_id = :parentId)"
    )
    /**
     * Nullable Long, so a server id with no local row in this scope comes back as null.
     */
    fun getIdByServerIdIncludeDeleted(
        serverId: Int,
        organizationId: Int = AuthUtils.orgId,
        parentId: Int = AuthUtils.userId,
        isTeacher: Boolean = AuthUtils.isTeacher
    ): Long?

    @Query(
        "SELECT server_id FROM observation WHERE id IN (:observationIds)"
    )
    /**
     * There is no ORDER BY, so the order need not follow observationIds, and ids with no row add
     * nothing, so the list can be shorter than the input.
     */
    fun getServerIdListByIds(observationIds: List<Long>): List<Int>

    @Query(
        "SELECT is_deleted FROM observation WHERE id = :observationId"
    )
    /**
     * Emits the row's is_deleted flag and emits again when Room sees the observation table change;
     * the Boolean is nullable for the case of no row.
     */
    fun getByIdSyncStatusIncludeDeleted(
        observationId: Long
    ): LiveData<Boolean?>

    @Query(
        "SELECT school_id FROM observation WHERE id = :observationId"
    )
    /**
     * LiveData of the school id, queried again by Room when the observation table changes.
     */
    fun getByIdSchoolIdIncludeDeleted(
        observationId: Long
    ): LiveData<Int>?

    @Delete
    fun delete(observation: ObservationEntity)

    @Query(
        "DELETE FROM observation WHERE id = :id"
    )
    /**
     * This statement deletes only from the observation table.
     */
    fun deleteById(id: Long)

    /**
     * Counts the given ids that still have is_deleted = 0; ids with no row are not counted, so the
     * result can be below observationIds.size even when none is deleted.
     */
    @Query(
        "SELECT COUNT(*) FROM observation WHERE id IN (:observationIds) AND is_deleted = 0"
    )
    fun getNotSyncCountByIds(observationIds: List<Long>): Int

    /**
     * Returns local ids rather than entities, so the result can go straight to id-based methods
     * such as getServerIdListByIds or deleteById.
     */
    @Query(
        "SELECT id FROM observation WHERE source_org_id = :organizationId AND created_date < :outdated AND parent_id = 0"
    )
    /**
     * created_date must be strictly earlier than outdated.
     */
    fun getOld(outdated: Date, organizationId: Int = AuthUtils.orgId): List<Long>

    @Query(
        "SELECT id FROM observation WHERE parent_id = :userId AND created_date < :outdated"
    )
    /**
     * Unlike getOld, a parent's rows match on parent_id alone, with no source_org_id scope.
     */
    fun getOldForParent(outdated: Date, userId: Int = AuthUtils.userId): List<Long>

    @Query(
        "SELECT * FROM observation WHERE is_synchronized = 0 AND observed_by_id = :userId AND source_org_id = :organizationId AND parent_id = 0"
    )
    /**
     * These queries treat is_synchronized = 0 as unsynchronized. Only the current user's own
     * observations in the current organisation are returned.
     */
    fun getUnsynchronized(userId: Int = AuthUtils.userId, organizationId: Int = AuthUtils.orgId): List<ObservationEntity>

    /**
     * Parent counterpart of getUnsynchronized: it checks neither organisation nor observed_by_id,
     * only that parent_id equals the user id.
     */
    @Query(
        "SELECT * FROM observation WHERE is_synchronized = 0 AND parent_id = :userId"
    )
    fun getUnsynchronizedForParent(userId: Int = AuthUtils.userId): List<ObservationEntity>

    /**
     * Unlike getUnsynchronized, this query also leaves out soft-deleted rows.
     */
    @Query(
        "SELECT id FROM observation WHERE is_synchronized = 1 AND is_deleted = 0 AND parent_id = 0"
    )
    /**
     * This query has no organisation or user scope, so it spans teachers' rows of every
     * organisation in the table.
     */
    fun getAllSynchronized(): List<Long>

    /**
     * Each filter is an (:ignoreX OR condition) pair, so an empty list, a negative id or a zero
     * date turns that condition off, and the defaults compute those flags from the arguments.
     * Example: empty observers, dateFrom 0, framework -1 and no tags, groups or learners leave
     * only parent_id = 0 and the organisation check. In that case every teacher observation of the
     * organisation is paged. BETWEEN includes both date bounds.
     */
    @Transaction
    @Query(
        "SELECT * FROM observation WHERE observation.parent_id = 0 " +
            "AND observation.source_org_id = :organizationId " +
            "AND (:ignoreObservers OR observation.observed_by_id IN (:observers)) " +
            "AND (:ignoreDates OR (observation.created_date BETWEEN :dateFrom AND :dateTo)) " +
            "AND (:ignoreObservationTags OR observation.id IN ($SELECT_OBSERVATION_TAGS)) " +
            "AND (:ignoreFramework OR observation.id IN ($SELECT_OBSERVATION_OBJECTIVE_IDS)) " +
            "AND ((:ignoreGroups AND :ignoreLearnerTags AND :ignoreLearners) OR observation.id IN ($SELECT_OBSERVATION_LEARNERS_IDS))"
    )
    /**
     * Learner criteria combine by AND inside SELECT_LEARNER_IDS. With groups [4] and learners [9],
     * only learner 9 counts, and only if it is in group 4, and an observation passes if any of its
     * observation_learner rows names such a learner. category and levels act only inside the
     * framework subquery, so they have no effect when framework is below 0. Room invalidates the
     * data sources this factory creates when the tables the query reads change.
     */
    fun getObservationWithMediaPaged(
        dateFrom: Long,
        dateTo: Long,
        observers: List<Int>,
        framework: Int,
        category: Int,
        levels: List<Int>,
        groups: List<Int>,
        learners: List<Int>,
        learnerTags: List<String>,
        observationTags: List<String>,

        organizationId: Int = AuthUtils.orgId,
        ignoreObservers: Boolean = observers.isEmpty(),
        ignoreDates: Boolean = dateFrom == 0L || dateTo == 0L,
        ignoreFramework: Boolean = framework < 0,
        ignoreCategories: Boolean = category < 0,
        ignoreLevels: Boolean = levels.isEmpty(),
        ignoreGroups: Boolean = groups.isEmpty(),
        ignoreLearners: Boolean = learners.isEmpty(),
        ignoreLearnerTags: Boolean = learnerTags.isEmpty(),
        ignoreObservationTags: Boolean = observationTags.isEmpty(),
        // learners must carry every selected tag
        tagSize: Int = learnerTags.size
    ): DataSource.Factory<Int, ObservationWithMedia>

    /**
     * Parent view: only rows owned by parentId. The learner filter goes through parent_note_learner
     * and the keys of the observation's parent notes, not through observation_learner.
     */
    @Transaction
    @Query(
        "SELECT * FROM observation WHERE observation.parent_id = :parentId " +
            "AND (:ignoreDates OR (observation.created_date BETWEEN :dateFrom AND :dateTo)) " +
            "AND (:ignoreLearners OR observation.id IN (SELECT observation_parent_note.observation_id FROM observation_parent_note " +
            "WHERE observation_parent_note.key IN (SELECT parent_note_learner.parent_note_key FROM parent_note_learner " +
            "WHERE parent_note_learner.learner_id IN (:learners))))"
    )
    /**
     * ignoreDates is true when either bound is 0, so dateFrom 0 with dateTo set drops the date
     * check entirely instead of acting as an upper bound.
     */
    fun getObservationWithMediaPagedParent(
        dateFrom: Long,
        dateTo: Long,
        parentId: Int = AuthUtils.userId,
        learners: List<Int>,
        ignoreDates: Boolean = dateFrom == 0L || dateTo == 0L,
        ignoreLearners: Boolean = learners.isEmpty()
    ): DataSource.Factory<Int, ObservationWithMedia>

    /**
     * The fragments are const strings joined at compile time, so their :name placeholders bind to
     * parameters of whichever query embeds them, and each placeholder used must exist as a
     * parameter there.
     */
    companion object {

        // SQL fragments composed into the paged observation filters
        private const val SELECT_CLASS_LEARNER_IDS =
            "SELECT DISTINCT learner_group.learner_id FROM learner_group WHERE learner_group.group_id IN (:groups)"
        // Counts, per learner, the rows matching one of the selected tags and keeps the learner
        // only if that count equals tagSize. With tags [a, b], a learner with rows for a and b
        // counts 2 and passes, while one with only a counts 1 and is dropped.
        private const val SELECT_LEARNER_TAG_IDS =
            "SELECT learner_tag.learner_id FROM learner_tag WHERE learner_tag.tag IN (:learnerTags) GROUP BY learner_tag.learner_id HAVING count(*) = :tagSize"

        // Always limits results to non-deleted learners of the organisation, so a learner
        // soft-deleted in learner_directory stops matching even while observation_learner still
        // links them.
        private const val SELECT_LEARNER_IDS =
            "SELECT learner_directory.id FROM learner_directory WHERE (:ignoreGroups OR learner_directory.id IN ($SELECT_CLASS_LEARNER_IDS)) AND (:ignoreLearnerTags OR learner_directory.id IN ($SELECT_LEARNER_TAG_IDS)) AND (:ignoreLearners OR learner_directory.id IN (:learners)) AND learner_directory.source_org_id = :organizationId AND learner_directory.is_deleted = 0"

        private const val SELECT_LEARNER_IDS_PARENT =
            "SELECT learner_directory.id FROM learner_directory WHERE (:ignoreLearners OR learner_directory.id IN (:learners)) AND learner_directory.parent_id = :parentId AND learner_directory.is_deleted = 0"

        // The LIKE pattern wraps the category id in slashes. For category 12 the pattern is
        // '%/12/%', which matches the path '/3/12/40/' but not '/3/120/'.
        private const val SELECT_CATEGORY_IDS =
            "SELECT framework_category_directory.id FROM framework_category_directory WHERE framework_category_directory.path LIKE '%' || '/' || :category || '/' || '%' AND framework_category_directory.source_org_id = :organizationId AND framework_category_directory.is_deleted = 0"

        // An objective must belong to the chosen framework and be active and not deleted; levels
        // and categories narrow the set further only when their flags are false.
        private const val SELECT_OBJECTIVE_IDS =
            "SELECT objective_directory.id FROM objective_directory WHERE objective_directory.curriculum_framework_id = :framework AND (:ignoreLevels OR objective_directory.objective_level_id IN (:levels)) AND (:ignoreCategories OR objective_directory.framework_category_id IN ($SELECT_CATEGORY_IDS)) AND objective_directory.source_org_id = :organizationId AND objective_directory.is_active = 1 AND objective_directory.is_deleted = 0"

        // DISTINCT reduces an observation linked to several matching objectives to a single id.
        private const val SELECT_OBSERVATION_OBJECTIVE_IDS =
            "SELECT DISTINCT observation_objective.observation_id FROM observation_objective WHERE observation_objective.objective_id IN ($SELECT_OBJECTIVE_IDS)"

        // Reads observation_learner, the table ObservationLearnerDao writes, so the teacher
        // learner filter sees only links stored there.
        private const val SELECT_OBSERVATION_LEARNERS_IDS =
            "SELECT observation_learner.observation_id FROM observation_learner WHERE observation_learner.learner_id IN ($SELECT_LEARNER_IDS)"

        private const val SELECT_OBSERVATION_LEARNERS_IDS_PARENT =
            "SELECT observation_learner.observation_id FROM observation_learner WHERE observation_learner.learner_id IN ($SELECT_LEARNER_IDS_PARENT)"

        // IN matches an observation that carries any one of the selected tags, unlike the learner
        // tag fragment, which needs all of them.
        private const val SELECT_OBSERVATION_TAGS =
            "SELECT observation_tag.observation_id FROM observation_tag WHERE observation_tag.tag IN (:observationTags)"
    }

    @Query(
        "SELECT id FROM observation WHERE server_id = :observationServerId AND synch_id = :deviceSyncId AND source_org_id = :organizationId AND (:isTeacher OR parent_id = :parentId)"
    )
    /**
     * Same WHERE clause as getByServerIdAndSynchIdOverallIncludeDeleted, but it reads only the
     * local id, as an Int rather than the Long that insert returns.
     */
    fun checkIfExistsByServerIdIncludeDeleted(
        observationServerId: Int,
        deviceSyncId: String,
        organizationId: Int = AuthUtils.orgId,
        parentId: Int = AuthUtils.userId,
        isTeacher: Boolean = AuthUtils.isTeacher
    ): Int
}
