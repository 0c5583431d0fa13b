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
     * A row is removed only when isTeacher, teacherId and organisation all match.
     */
    @Query("delete from LearnerEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId")
    fun deleteAll(isTeacher: Boolean, userId: Int, organizationId: Int)

    /**
     * Only rows with pseudonym = 1 are returned.
     */
    @Query("SELECT * FROM LearnerEntity WHERE pseudonym = 1 AND organizationId = :organizationId")
    fun getAllByOrganizationId(organizationId: Int): List<LearnerEntity>

    /**
     * Filters on the organisation of the group rows, not the learner rows. organizationId is a
     * non-null Int, so the IS NULL branch never applies from Kotlin. An empty groupIds list
     * returns nothing. Each id becomes one bound variable, so very long lists can exceed SQLite's
     * variable limit.
     */
    @Query("SELECT * FROM LearnerEntity WHERE id IN (SELECT learnersId FROM LearnerGroupEntity WHERE groupId IN (:groupIds) AND (:organizationId IS NULL OR organizationId = :organizationId)) ORDER BY displayName")
    fun getByGroupIds(groupIds: List<Int>, organizationId: Int): List<LearnerEntity>

    /**
     * Clears deleted marks for this user's whole learner set in one update.
     */
    @Query("update LearnerEntity set isDeleted = null where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId")
    fun clearDeleted(isTeacher: Boolean, userId: Int, organizationId: Int)

    /**
     * Matches only learners whose isDeleted is set.
     */
    @Query("select * from LearnerEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId and id = :learnerId and isDeleted is not null")
    fun fetchIncludeDeleted(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): LearnerEntity

    @Query("SELECT * FROM LearnerEntity WHERE pseudonym = 1 AND parentId = :parentId")
    fun getAllByParentId(parentId: Int): List<LearnerEntity>

    @Query("SELECT * FROM LearnerEntity WHERE isTeacher = :isTeacher AND teacherId = :userId AND id = :learnerId and organizationId = :organizationId")
    fun getById(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): LearnerEntity

    @Query("SELECT * FROM LearnerEntity WHERE isTeacher = :isTeacher AND teacherId = :userId AND id in (:learnerIds) and organizationId = :organizationId")
    fun getByIds(isTeacher: Boolean, learnerIds: List<Int>, userId: Int, organizationId: Int): List<LearnerEntity>

    /**
     * id is filtered by equality, so the ordering only matters if several rows share that id.
     */
    @Query("""select * from LearnerEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId and id = :learnerId order by displayName""")
    fun getAllByLearnerId(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): List<LearnerEntity>

    /**
     * Returns ids in the form clearForDeletedLearners takes.
     */
    @Query("select id from LearnerEntity where isDeleted is not null and isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId")
    fun getAllDeletedLearnerId(isTeacher: Boolean, userId: Int, organizationId: Int): List<Int>
}
