/*
 * Room table row linking a user id and source org id to a days count, which defaults to 60, and an
 * entry time.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * An id of 0 lets Room generate the key on insert, and entry defaults to the moment the object is
 * built.
 */
@Entity(tableName = "local_storage_setting")
data class LocalStorageSettingEntity(
  @PrimaryKey(autoGenerate = true)
  var id: Int = 0,
  var days: Int = 60,
  var entry: Date = Date(),
  @ColumnInfo(name = "user_id")
  var userId: Int,
  @ColumnInfo(name = "source_org_id")
  var sourceOrgId: Int
)
