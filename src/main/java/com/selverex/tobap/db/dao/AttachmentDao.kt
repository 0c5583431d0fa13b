/*
 * Stores the attachment rows of each observation, keyed by observation_id. The queries split an
 * observation's rows by type: type 1 rows that start with http count as links and type 0 rows
 * count as files. Writes replace rows on insert and match them by primary key on update and
 * delete.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.db.entity.AttachmentEntity

@Dao
interface AttachmentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(attachments: List<AttachmentEntity>)

    @Delete
    fun deleteAll(attachments: List<AttachmentEntity>)

    @Update
    fun update(attachment: AttachmentEntity)

    @Update
    fun updateAll(attachments: List<AttachmentEntity>)

    @Query("SELECT * FROM attachment WHERE observation_id = :observationId")
    fun getAllByObservationId(observationId: Long): List<AttachmentEntity>

    /**
     * SQLite's LIKE ignores ASCII case, so values starting with HTTP also match. Either file_name
     * or url starting with http is enough, and type 1 rows that match neither are left out.
     */
    @Query("SELECT * FROM attachment WHERE observation_id = :observationId AND (file_name LIKE 'http%' OR url LIKE 'http%') AND type = 1")
    fun getAllLinksByObservationId(observationId: Long): List<AttachmentEntity>

    /**
     * Rows with another type match neither this query nor getAllLinksByObservationId.
     */
    @Query("SELECT * FROM attachment WHERE observation_id = :observationId AND type = 0")
    fun getAllFilesByObservationId(observationId: Long): List<AttachmentEntity>

    /**
     * Removes every attachment of the observation, whatever its type.
     */
    @Query("DELETE FROM attachment WHERE observation_id = :observationId")
    fun deleteByObservationId(observationId: Long)
}
