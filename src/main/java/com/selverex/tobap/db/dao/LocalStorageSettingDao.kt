/*
 * Stores one local storage setting per organisation and user; REPLACE on insert overwrites the
 * earlier setting for the same key.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.LocalStorageSettingEntity

@Dao

interface LocalStorageSettingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: LocalStorageSettingEntity)

    @Query("select * from local_storage_setting where source_org_id = :organizationId and user_id = :userId")
    fun getLocalStorageSetting(organizationId: Int, userId: Int): LocalStorageSettingEntity

    /**
     * Returns null when the pair has no row, so the caller chooses the default number of days.
     */
    @Query("select days from local_storage_setting where source_org_id = :organizationId and user_id = :userId")
    fun getKeepDays(organizationId: Int, userId: Int): Int?
}
