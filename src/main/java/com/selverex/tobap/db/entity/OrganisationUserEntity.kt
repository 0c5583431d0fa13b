package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting an organisation deletes its users; the source_org index keeps that cascade from
 * scanning the whole table.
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
 * idx is the local row key, assigned by Room when left 0. Nothing makes id unique, and it defaults
 * to -1.
 */
data class OrganisationUserEntity (
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    @ColumnInfo(name = "id")
    var id: Int = -1,
    @ColumnInfo(name = "fullName")
    var name: String = "",
    @ColumnInfo(name = "deleted")
    var isDeleted: Boolean = false,
    @ColumnInfo(name = "source_org")
    var sourceOrgId: Int
)
