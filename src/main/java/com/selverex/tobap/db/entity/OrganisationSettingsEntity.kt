/*
 * Room table row holding three boolean settings for one organisation, keyed by its organisation
 * id.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "organisation_settings")
data class OrganisationSettingsEntity(
    @PrimaryKey
    @ColumnInfo(name = "organisation_id")
    var organisationId: Int,
    @ColumnInfo(name = "parent_share_review_process_enabled")
    var parentShareReviewProcessEnabled: Boolean,
    @ColumnInfo(name = "next_step_objectives_visible")
    var nextStepObjectivesVisible: Boolean,
    @ColumnInfo(name = "is_objective_visible_to_parent")
    var isObjectiveVisibleToParent: Boolean,
)
