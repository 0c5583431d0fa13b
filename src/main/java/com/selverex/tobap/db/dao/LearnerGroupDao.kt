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
     * Removes every group row for this user scope, whatever the learner.
     */
    @Query("delete from LearnerGroupEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId")
    fun deleteAll(isTeacher: Boolean, userId: Int, organizationId: Int)

    /**
     * An empty learners list deletes nothing. The list must be empty or populated, never null.
     */
    @Query("delete from LearnerGroupEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId and learnersId in (:learners)")
    fun clearForDeletedLearners(isTeacher: Boolean, learners: List<Int>, userId: Int, organizationId: Int)

    @Query("select groupId from LearnerGroupEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId and learnersId = :learnerId")
    fun getGroupsByLearnerId(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): List<Int>

    /**
     * Returns null when the learner is not in that group.
     */
    @Query("select groupId from LearnerGroupEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId and learnersId = :learnerId and groupId = :groupId")
    fun getGroupByLearnerIdAndGroupId(isTeacher: Boolean, learnerId: Int, groupId: Int, userId: Int, organizationId: Int): Int?

    @Query("delete from LearnerGroupEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId and learnersId = :learnerId")
    fun deleteByLearner(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int)
}
