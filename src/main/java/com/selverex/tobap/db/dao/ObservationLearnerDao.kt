/*
 * Keeps the observation_learner rows that link a local observation id to learner ids, and these
 * rows are what the teacher paged query in ObservationDao reads for its learner filter. Links are
 * added with REPLACE and removed either one pair at a time or all at once for an observation.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.ObservationLearnerEntity

@Dao
interface ObservationLearnerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ObservationLearnerEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<ObservationLearnerEntity>)

    @Query("DELETE FROM observation_learner WHERE observation_id = :observationId AND learner_id = :learnerId")
    fun delete(observationId: Long, learnerId: Int)

    @Query("DELETE FROM observation_learner WHERE observation_id = :observationId")
    fun deleteByObservationId(observationId: Long)

    @Query("SELECT learner_id FROM observation_learner WHERE observation_id = :observationId ")
    fun getAllLearnerIdsByObservationId(observationId: Long): List<Int>

    @Query("DELETE FROM observation_learner WHERE observation_id = :observationId AND learner_id = :learnerId")
    fun deleteByObservationIdAndLearnerId(observationId: Long, learnerId: Int)

    /**
     * COUNT(learner_id) skips null learner_id values and gives 0 for an observation with no links.
     */
    @Query("SELECT COUNT(learner_id) FROM observation_learner WHERE observation_id = :observationId")
    fun getLearnerCountByObservationId(observationId: Long): Int

    @Query("DELETE FROM observation_learner WHERE observation_id = :observationId")
    fun deleteAllByObservationId(observationId: Long)

}
