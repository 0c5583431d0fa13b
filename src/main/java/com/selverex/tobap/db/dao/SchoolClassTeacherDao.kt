/*
 * Stores links between teachers and class ids for each organisation, and reads back the class ids
 * for a teacher or for a whole organisation. Links are removed by organisation, by one class, or
 * by a list of classes; clearForDeletedClasses takes the same List<Int> shape that
 * SchoolClassDao.getAllDeletedClassId returns.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.SchoolClassTeacherEntity

@Dao
interface SchoolClassTeacherDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(schoolClasses: List<SchoolClassTeacherEntity>)

    /**
     * Both defaults come from AuthUtils, so a call without arguments lists the classes of the
     * current AuthUtils user; duplicate ids are not removed.
     */
    @Query("SELECT schoolClass FROM schoolclassteacher WHERE organizationId = :organizationId AND teacherId = :teacherId")
    fun getAllClassesByTeacherId(teacherId: Int = AuthUtils.userId, organizationId: Int = AuthUtils.orgId): List<Int>

    @Query("SELECT schoolClass FROM schoolclassteacher WHERE organizationId = :organizationId")
    fun getAllClasses(organizationId: Int): List<Int>

    @Query("DELETE FROM schoolclassteacher WHERE organizationId = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    @Query("DELETE FROM schoolclassteacher WHERE organizationId = :organizationId AND schoolClass = :schoolClass")
    fun deleteBySchoolClass(schoolClass: Int, organizationId: Int = AuthUtils.orgId)

    @Query("DELETE FROM schoolclassteacher WHERE schoolClass IN (:schoolClasses) AND organizationId = :organizationId")
    fun clearForDeletedClasses(schoolClasses: List<Int>, organizationId: Int = AuthUtils.orgId)


}
