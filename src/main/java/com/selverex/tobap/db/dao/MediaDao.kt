package com.selverex.tobap.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.RecentlyObservation

@Dao
interface MediaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(medias: List<MediaEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(media: MediaEntity)

    @Delete
    fun deleteAll(medias: List<MediaEntity>)

    @Update
    fun update(media: MediaEntity)

    @Update
    fun updateAll(medias: List<MediaEntity>)

    @Query("SELECT * FROM MediaEntity WHERE observationsId = :observation")
    fun getAllByObservationId(observation: Long): List<MediaEntity>

    /**
     * Rows with isRecord null appear here but in neither of the two split queries below.
     */
    @Query("SELECT * FROM MediaEntity WHERE isSync = 0 AND observationsId = :observation")
    fun getAllUnsync(observation: Long): List<MediaEntity>

    @Query("SELECT * FROM MediaEntity WHERE isSync = 0 AND observationsId = :observation AND isRecord = 0")
    fun getAllUnsyncWithoutUrl(observation: Long): List<MediaEntity>

    @Query("SELECT * FROM MediaEntity WHERE isSync = 0 AND observationsId = :observation AND isRecord = 1")
    fun getAllUnsyncWithUrl(observation: Long): List<MediaEntity>

    @Query("SELECT * FROM MediaEntity WHERE id = :mediaId")
    fun getByMediaId(mediaId: Int): MediaEntity

    /**
     * The LiveData re-emits on every MediaEntity change, and Room runs the query off the main
     * thread.
     */
    @Query("SELECT * FROM MediaEntity WHERE id = :mediaId")
    fun getAsyncByMediaId(mediaId: Int): LiveData<MediaEntity>

    @Query("DELETE FROM MediaEntity WHERE id = :mediaId")
    fun deleteByMediaId(mediaId: Int)

    /**
     * For the creator's media from the last month, there is one row per observation. file is the
     * filenamePath of the newest record (isRecord = 1), and image is that of the newest
     * non-record, both picked by max(id). Observations with neither are dropped. Results are
     * sorted by ascending date, so the oldest come first, capped at 10. date comes from a row of
     * the group that SQLite chooses.
     */
    @Query("""
        SELECT
            atDate as date,
            observationsId as observation,
            (select filenamePath from MediaEntity WHERE id in (
                select max(id) from MediaEntity WHERE isRecord = 1 and creatorId = :creatorId GROUP BY observationsId 
            ) and observationsId = observation) AS file,
            (select filenamePath from MediaEntity WHERE id in (
                select max(id) from MediaEntity WHERE isRecord = 0 and creatorId = :creatorId GROUP BY observationsId 
            ) and observationsId = observation) AS image
        FROM MediaEntity
        WHERE isRecord not null and creatorId = :creatorId and date > datetime('now', '-1 month') GROUP BY observationsId HAVING (file not null or image not null) ORDER BY date LIMIT 10 
    """)
    /**
     * The creatorId default is read at call time. The LiveData re-runs whenever MediaEntity
     * changes.
     */
    fun getRecentlyObservation(creatorId: Int = AuthUtils.userId): LiveData<List<RecentlyObservation>>

    @Query("DELETE FROM MediaEntity WHERE observationsId = :observationId")
    fun deleteByObservationId(observationId: Long)

    /**
     * A single id is bound to IN, so the list holds at most one observation id, or none when the
     * id is absent.
     */
    @Query("SELECT DISTINCT observationsId FROM MediaEntity WHERE id IN (:mediaId)")
    fun getObservationIdByMediaId(mediaId: Int): List<Long>
}
