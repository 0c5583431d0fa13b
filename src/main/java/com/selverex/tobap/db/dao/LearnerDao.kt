package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.db.entity.LearnerEntity

@Dao
interface LearnerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(learners: List<LearnerEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(learners: List<LearnerEntity>)

    /**
     * A teacher removes the organisation's rows; a parent removes the rows under their user id.
     */
    @Query("DELETE FROM learner_directory WHERE ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun deleteAll(isTeacher: Boolean, userId: Int, organizationId: Int)

    /**
     * Live learners that sit in a group of the organisation, by display name.
     */
    @Query("SELECT DISTINCT learner_directory.* FROM learner_directory INNER JOIN learner_group ON learner_directory.id = learner_group.learner_id WHERE learner_directory.source_org_id = :organizationId AND learner_group.source_org_id = :organizationId AND learner_directory.is_deleted = 0 ORDER BY learner_directory.display_name")
    fun getAllByOrganizationId(organizationId: Int): List<LearnerEntity>

    /**
     * Filters on the organisation of both the learner and the group rows. An empty groupIds list
     * returns nothing. Each id becomes one bound variable, so very long lists can exceed SQLite's
     * variable limit.
     */
    @Query("SELECT DISTINCT learner_directory.* FROM learner_directory INNER JOIN learner_group ON learner_directory.id = learner_group.learner_id AND learner_directory.source_org_id = :organizationId AND learner_group.source_org_id = :organizationId AND learner_group.group_id IN (:groupIds) AND learner_directory.is_deleted = 0 ORDER BY learner_directory.display_name")
    fun getByGroupIds(groupIds: List<Int>, organizationId: Int): List<LearnerEntity>

    /**
     * Removes the learners marked deleted in this user's scope in one statement.
     */
    @Query("DELETE FROM learner_directory WHERE ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId)) AND is_deleted = 1")
    fun clearDeleted(isTeacher: Boolean, userId: Int, organizationId: Int)

    /**
     * Returns the learner whether or not it is marked deleted.
     */
    @Query("SELECT * FROM learner_directory WHERE id = :learnerId AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId))")
    fun fetchIncludeDeleted(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): LearnerEntity?

    @Query("SELECT * FROM learner_directory WHERE parent_id = :parentId AND is_deleted = 0 ORDER BY display_name")
    fun getAllByParentId(parentId: Int): List<LearnerEntity>

    @Query("SELECT * FROM learner_directory WHERE id = :learnerId AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId)) AND is_deleted = 0")
    fun getById(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): LearnerEntity

    @Query("SELECT * FROM learner_directory WHERE id IN (:learnerIds) AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId)) AND is_deleted = 0")
    fun getByIds(isTeacher: Boolean, learnerIds: List<Int>, userId: Int, organizationId: Int): List<LearnerEntity>

    /**
     * id is filtered by equality; several live rows may share that id.
     */
    @Query("SELECT * FROM learner_directory WHERE id = :learnerId AND ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId)) AND is_deleted = 0")
    fun getAllByLearnerId(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): List<LearnerEntity>

    /**
     * Returns ids in the form clearForDeletedLearners takes.
     */
    @Query("SELECT id FROM learner_directory WHERE ((:isTeacher = 1 AND source_org_id = :organizationId) OR (:isTeacher = 0 AND parent_id = :userId)) AND is_deleted = 1")
    fun getAllDeletedLearnerId(isTeacher: Boolean, userId: Int, organizationId: Int): List<Int>
}
