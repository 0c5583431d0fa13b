package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Table as Migration2To3 creates it. No organisation table exists in any version, so rows are not
 * tied to one; deleting an organisation's users is OrganisationUserDao.deleteAll.
 */
@Entity(tableName = "organisation_user_directory")
/**
 * idx is the local row key, assigned by Room when left 0. Nothing makes id unique, and it defaults
 * to -1.
 */
data class OrganisationUserEntity (
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    @ColumnInfo(name = "id")
    var id: Int = -1,
    @ColumnInfo(name = "name")
    var name: String = "",
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int
)
