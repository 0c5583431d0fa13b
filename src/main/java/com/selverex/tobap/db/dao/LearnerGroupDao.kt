/*
 * Keeps learner_group rows that link learners to group ids. Every query takes isTeacher, userId
 * and organizationId. Room binds the Boolean as 1 or 0: a teacher reaches the organisation's rows
 * through source_org_id, and a parent reaches the rows whose parent_id is their user id. The id
 * that does not apply to the caller is ignored.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.LearnerGroupEntity

@Dao
interface LearnerGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(learnerGroups: List<LearnerGroupEntity>)

    /**
     * Example: isTeacher=false, userId=5 deletes only rows with parent_id 5, whatever their
     * organisation.
     */
    @Query("DELETE FROM learner_group WHERE ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun deleteAll(isTeacher: Boolean, userId: Int, organizationId: Int)

    /**
     * An empty learners list deletes nothing. Each id is bound as its own variable, so very long
     * lists can pass SQLite's variable limit.
     */
    @Query("DELETE FROM learner_group WHERE learner_id IN (:learners) AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun clearForDeletedLearners(isTeacher: Boolean, learners: List<Int>, userId: Int, organizationId: Int)

    /**
     * The query has no DISTINCT, so duplicate rows give duplicate group ids.
     */
    @Query("SELECT group_id FROM learner_group WHERE learner_id = :learnerId AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun getGroupsByLearnerId(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): List<Int>

    /**
     * Returns null when the learner is not in that group within the caller's scope, so it works as
     * a membership test.
     */
    @Query("SELECT group_id FROM learner_group WHERE learner_id = :learnerId AND group_id = :groupId AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun getGroupByLearnerIdAndGroupId(isTeacher: Boolean, learnerId: Int, groupId: Int, userId: Int, organizationId: Int): Int?

    @Query("DELETE FROM learner_group WHERE learner_id = :learnerId AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun deleteByLearner(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int)
}
