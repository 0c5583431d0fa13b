package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Links a class id to a teacher id within one organisation, under the names SchoolClassTeacherDao
 * queries. No teacher table exists in any version and school_class_directory.id is not unique, so
 * neither link is a foreign key; SchoolClassTeacherDao.clearForDeletedClasses removes the links of
 * deleted classes.
 */
@Entity(tableName = "schoolclassteacher")
data class SchoolClassTeacherEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "schoolClass") var schoolClass: Int,
    @ColumnInfo(name = "teacherId") var schoolTeacher: Int,
    @ColumnInfo(name = "organizationId") var sourceOrgId: Int
)
