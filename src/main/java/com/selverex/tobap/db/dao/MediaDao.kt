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

    @Query("SELECT * from media WHERE observation_id = :observation")
    fun getAllByObservationId(observation: Long): List<MediaEntity>

    /**
     * Every media row with either part unsynchronized; the two queries below split these by
     * whether the part already has an external path.
     */
    @Query("SELECT * from media WHERE observation_id = :observation AND (is_synchronized = 0 OR is_initial_synchronized = 0)")
    fun getAllUnsync(observation: Long): List<MediaEntity>

    @Query("SELECT * from media WHERE observation_id = :observation AND ((external_path = '' AND is_synchronized = 0) OR (initial_external_path = '' AND is_initial_synchronized = 0))")
    fun getAllUnsyncWithoutUrl(observation: Long): List<MediaEntity>

    @Query("SELECT * from media WHERE observation_id = :observation AND ((external_path != '' AND is_synchronized = 0) OR (initial_external_path != '' AND is_initial_synchronized = 0))")
    fun getAllUnsyncWithUrl(observation: Long): List<MediaEntity>

    @Query("SELECT * FROM media WHERE id = :mediaId")
    fun getByMediaId(mediaId: Int): MediaEntity

    /**
     * The LiveData re-emits on every media change, and Room runs the query off the main
     * thread.
     */
    @Query("SELECT * FROM media WHERE id = :mediaId")
    fun getAsyncByMediaId(mediaId: Int): LiveData<MediaEntity?>

    @Query("DELETE FROM media WHERE id = :mediaId")
    fun deleteByMediaId(mediaId: Int)

    /**
     * One row per media with a local thumbnail, of the creator's observations that are not
     * deleted, with the observation's synchronization flag. The newest media come first.
     */
    @Query("SELECT media.id AS id, media.local_thumbnail AS path, media.is_video AS is_video, media.observation_id AS observation_id, observation.is_synchronized AS is_synchronized FROM media, observation WHERE (media.local_thumbnail <> '') AND observation.id = media.observation_id AND observation.created_by_id = :creatorId AND observation.is_deleted = 0 ORDER BY id DESC")
    /**
     * The creatorId default is read at call time. The LiveData re-runs whenever media or
     * observation change.
     */
    fun getRecentlyObservation(creatorId: Int = AuthUtils.userId): LiveData<List<RecentlyObservation>>

    @Query("DELETE FROM media WHERE observation_id = :observationId")
    fun deleteByObservationId(observationId: Long)

    /**
     * LIMIT 1, so the list holds at most one observation id, or none when the id is absent.
     */
    @Query("SELECT observation_id FROM media WHERE id = :mediaId LIMIT 1")
    fun getObservationIdByMediaId(mediaId: Int): List<Long>
}
