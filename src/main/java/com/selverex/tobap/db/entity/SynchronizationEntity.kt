/*
 * Keeps one Room table row per source organization, holding the last update time of each
 * synchronized data kind. Every time is stored as a String that defaults to empty.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The caller supplies the key, so saving a second row with the same organization id meets the
 * DAO's conflict handling. Raw SQL must use the column names, and some differ from the property
 * names, such as categories_last_update_time for frameworkCategoriesLastUpdateTime.
 */
@Entity(tableName = "synchronization")
data class SynchronizationEntity(
    @PrimaryKey
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int,
    @ColumnInfo(name = "frameworks_last_update_time")
    var frameworksLastUpdateTime: String = "",
    @ColumnInfo(name = "categories_last_update_time")
    var frameworkCategoriesLastUpdateTime: String = "",
    @ColumnInfo(name = "objectives_last_update_time")
    var objectivesLastUpdateTime: String = "",
    @ColumnInfo(name = "objective_levels_last_update_time")
    var objectiveLevelsLastUpdateTime: String = "",
    @ColumnInfo(name = "observers_last_update_time")
    var observersLastUpdateTime: String = "",
    @ColumnInfo(name = "notes_last_update_time")
    var schoolNotesLastUpdateTime: String = "",
    @ColumnInfo(name = "classes_last_update_time")
    var classesLastUpdateTime: String = "",
    @ColumnInfo(name = "learners_last_update_time")
    var learnersLastUpdateTime: String = "",
    @ColumnInfo(name = "deleted_observations_last_update_time")
    var deletedObservationsLastUpdateTime: String = "",
    @ColumnInfo(name = "keyword_groups_last_update_time")
    var keywordGroupsLastUpdateTime: String = "",
)
