package com.selverex.tobap.db.entity

import java.util.Date

/**
 * days defaults to 60 and entry to creation time; userId and sourceOrgId must be supplied.
 */
data class LocalStorageSettingEntity(
  var id: Int = 0,
  var days: Int = 60,
  var entry: Date = Date(),
  var userId: Int,
  var sourceOrgId: Int
)
