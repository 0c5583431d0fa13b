/*
 * Saves and loads settings rows for an organisation, looked up by organisation_id.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.db.entity.OrganisationSettingsEntity

@Dao
interface OrganisationSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(orgSettingsList: List<OrganisationSettingsEntity>)

    @Update
    fun updateAll(orgSettingsList: List<OrganisationSettingsEntity>)

    /**
     * LIMIT 1 returns one row even if several share the organisation id, and with no ORDER BY,
     * which row that is can vary.
     */
    @Query(
        """
        SELECT * FROM organisation_settings
        WHERE organisation_id = :id
        LIMIT 1
        """
    )
    fun getOrgSettingsByOrgId(id: Int): OrganisationSettingsEntity
}
