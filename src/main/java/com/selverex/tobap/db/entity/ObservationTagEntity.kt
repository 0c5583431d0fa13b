/*
 * Stores one observation tag as a Room row. ObservationOverall gathers these rows by
 * observation_id, and Gson maps tag to the JSON field "tag".
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selverex.tobap.common.utility.AuthUtils
import com.google.gson.annotations.SerializedName

/**
 * Without an explicit sourceOrgId, parents get 0 and others get AuthUtils.orgId.
 */
@Entity(tableName = "observation_tag", indices = [Index("observation_id"), Index("source_org_id")])
data class ObservationTagEntity(

    @PrimaryKey(autoGenerate = true) var id: Int = 0,

    @SerializedName("tag")
    @ColumnInfo(name = "tag")
    var tag: String = "",

    @ColumnInfo(name = "observation_id")
    var observationId: Long,

    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int = if(AuthUtils.isParent)0 else AuthUtils.orgId
)
