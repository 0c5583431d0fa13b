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

    @Query("delete from LearnerTagEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId")
    fun deleteAll(isTeacher: Boolean, userId: Int, organizationId: Int)

    /**
     * The same scope as deleteAll, limited to the listed learners. An empty list deletes nothing.
     */
    @Query("delete from LearnerTagEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId and learnersId in (:learners)")
    fun clearForDeletedLearners(isTeacher: Boolean, learners: List<Int>, userId: Int, organizationId: Int)

    @Query("select * from LearnerTagEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId and learnersId = :learnerId")
    fun getAllByLearnerId(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): List<LearnerTagEntity>

    /**
     * Tag text is deduplicated across all learners in this scope.
     */
    @Query("select distinct text from LearnerTagEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId")
    fun getAllTags(isTeacher: Boolean, userId: Int, organizationId: Int): List<String>

    /**
     * Removes every tag of one learner within the scope.
     */
    @Query("delete from LearnerTagEntity where isTeacher = :isTeacher and teacherId = :userId and organizationId = :organizationId and learnersId = :learnerId")
    fun deleteByLearnerId(isTeacher: Boolean, learnerId: Int, userId: Int, organizationId: Int): Unit

}
