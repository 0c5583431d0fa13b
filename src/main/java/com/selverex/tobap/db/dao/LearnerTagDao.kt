/*
 * Stores free-text tags per learner in learner_tag. The same isTeacher switch chooses the scope:
 * the organisation's rows for a teacher, the rows with the parent's user id for a parent. Tags are
 * read per learner or as a sorted distinct list, and deleted by scope, by learner or by a list of
 * learners.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.LearnerTagEntity

@Dao
interface LearnerTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(learnerTags: List<LearnerTagEntity>)

    @Query("DELETE FROM learner_tag WHERE ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun deleteAll(isTeacher: Boolean, userId: Int, organizationId: Int)

    /**
     * An empty learners list removes nothing. Each id becomes one bound variable, so very long
     * lists can pass SQLite's limit.
     */
    @Query("DELETE FROM learner_tag WHERE learner_id IN (:learners) AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun clearForDeletedLearners(isTeacher: Boolean, learners: List<Int>, userId: Int, organizationId: Int)

    @Query("SELECT * FROM learner_tag WHERE learner_id = :learnerId AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun getAllByLearnerId(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): List<LearnerTagEntity>

    /**
     * DISTINCT drops repeated tags across learners. The default BINARY collation sorts uppercase
     * before lowercase, for example "Zoo" before "art".
     */
    @Query("SELECT DISTINCT tag FROM learner_tag WHERE ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId)) ORDER BY tag")
    fun getAllTags(isTeacher: Boolean, userId: Int, organizationId: Int): List<String>

    /**
     * Removes every tag of one learner within the caller's scope.
     */
    @Query("DELETE FROM learner_tag WHERE learner_id = :learnerId AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun deleteByLearnerId(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): Unit

}
