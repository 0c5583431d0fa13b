package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Removing a class or teacher row removes its links. Both match on the id column, not idx.
 */
@Entity(
    tableName = "class_teachers_links",
    foreignKeys = [
        ForeignKey(entity = SchoolClassEntity::class, parentColumns = ["id"], childColumns = ["school_class"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = SchoolTeacherEntity::class, parentColumns = ["id"], childColumns = ["school_teacher"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [
        Index(value = ["school_class"]),
        Index(value = ["school_teacher"]),
    ]
)
data class SchoolClassTeacherEntity(
    @PrimaryKey val id: Int = 0,
    @ColumnInfo(name = "school_class") var schoolClass: Int,
    @ColumnInfo(name = "school_teacher") var schoolTeacher: Int,
    @ColumnInfo(name = "source_org") var sourceOrgId: Int
)
