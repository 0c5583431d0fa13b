package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting an organisation deletes its classes; the source_org index serves that cascade.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = OrganisationEntity::class,
            parentColumns = ["id"],
            childColumns = ["source_org"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("source_org")
    ]
)
/**
 * idx is the local row key, assigned by Room when left 0. The -1 default for parentGroupId is not
 * checked against any table.
 */
data class SchoolClassEntity(
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "uId")
    var uId: String = "",
    @ColumnInfo(name = "name")
    var name: String = "",
    @ColumnInfo(name = "description")
    var description: String = "",
    @ColumnInfo(name = "deleted")
    var isDeleted: Boolean = false,
    @ColumnInfo(name = "parent_group_id")
    var parentGroupId: Int = -1,
    @ColumnInfo(name = "source_org")
    var sourceOrgId: Int
)
