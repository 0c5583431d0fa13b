package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo

data class OrganisationSettingsEntity(
    @ColumnInfo(name = "organisation_id")
    var organisationId: Int,
    @ColumnInfo(name = "parent_review_process_enabled")
    var parentShareReviewProcessEnabled: Boolean,
    @ColumnInfo(name = "next_step_objectives_visible")
    var nextStepObjectivesVisible: Boolean,
    @ColumnInfo(name = "is_objective_visible_to_parent")
    var isObjectiveVisibleToParent: Boolean,
)
