/*
 * Keeps rows in framework_guidance_dismissed keyed by framework, user and organisation.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.FrameworkGuidanceDismissedEntity

@Dao
interface FrameworkGuidanceDismissedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: FrameworkGuidanceDismissedEntity)

    /**
     * Returns 0 when no row matches, so a nonzero count shows that a row exists.
     */
    @Query("SELECT COUNT(*) FROM framework_guidance_dismissed WHERE framework_id = :frameworkId AND user_id = :userId AND source_org_id = :organizationId")
    fun getCount(frameworkId: Int, userId: Int, organizationId: Int): Int

    /**
     * Clears the rows of every user of the organisation for that framework.
     */
    @Query("DELETE FROM framework_guidance_dismissed WHERE framework_id = :frameworkId AND source_org_id = :organizationId")
    fun deleteByFrameworkId(frameworkId: Int, organizationId: Int)
}
