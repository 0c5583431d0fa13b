/*
 * Room queries over objective_directory, with staff reads keyed by school and organization and
 * parent reads keyed by school and parent. Rows carry a soft-delete flag: the getters and searches
 * skip rows with is_deleted set, the fetchIncludeDeleted variants still return them, and the
 * clearDeleted variants remove them for good. The search family applies optional framework,
 * category, level and description filters to one base query. The Keywords variants also restrict
 * and rank results by keyword groups that match the notes of one observation.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.ObjectiveEntity

/**
 * Room DAO for objectives. Staff queries are scoped by source_org_id, which defaults to
 * AuthUtils.orgId. The ForParent variants are scoped by parent_id, which defaults to
 * AuthUtils.userId. Kotlin evaluates these defaults on each call, so they follow the current
 * values.
 */
@Dao
interface ObjectiveDao {
    /**
     * Returns null when no row has this id, and also when the row is soft-deleted or belongs to
     * another school or organization. For example, a row with id 5, school 3 and is_deleted = 1
     * gives null here but is still returned by fetchIncludeDeleted(5, 3).
     */
    @Query("SELECT * FROM objective_directory WHERE id = :objectiveId AND school_id = :schoolId AND source_org_id = :organizationId AND is_deleted = 0")
    fun getById(objectiveId: Int, schoolId: Int, organizationId: Int = AuthUtils.orgId): ObjectiveEntity?

    @Query("SELECT * FROM objective_directory WHERE id = :objectiveId AND school_id = :schoolId AND parent_id = :parentId AND is_deleted = 0")
    fun getByIdForParent(objectiveId: Int, schoolId: Int, parentId: Int = AuthUtils.userId): ObjectiveEntity?

    @Query("SELECT * FROM objective_directory WHERE id = :id AND school_id = :schoolId AND source_org_id = :organizationId")
    fun fetchIncludeDeleted(id: Int, schoolId: Int, organizationId: Int = AuthUtils.orgId): ObjectiveEntity?

    @Query("SELECT * FROM objective_directory WHERE id = :id AND school_id = :schoolId AND parent_id = :parentId")
    fun fetchIncludeDeletedForParent(id: Int, schoolId: Int, parentId: Int = AuthUtils.userId): ObjectiveEntity?

    @Query("SELECT * FROM objective_directory WHERE id IN (:objectiveIds) AND school_id = :schoolId AND source_org_id = :organizationId AND is_deleted = 0")
    fun getByIds(objectiveIds: List<Int>, schoolId: Int, organizationId: Int = AuthUtils.orgId): List<ObjectiveEntity>

    /**
     * Ids that are absent or filtered out are dropped without error, so the result can be shorter
     * than objectiveIds. A repeated id still yields its row once. With no ORDER BY, rows need not
     * follow the input order, and an empty list yields an empty result.
     */
    @Query("SELECT * FROM objective_directory WHERE id IN (:objectiveIds) AND school_id = :schoolId AND parent_id = :parentId AND is_deleted = 0")
    fun getByIdsForParent(objectiveIds: List<Int>, schoolId: Int, parentId: Int = AuthUtils.userId): List<ObjectiveEntity>

    /**
     * With REPLACE, SQLite deletes any stored row that conflicts on the primary key or a unique
     * index and inserts the new one, so re-inserting an objective overwrites all its columns,
     * including is_deleted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(objectives: List<ObjectiveEntity>)

    /**
     * Rows are matched by the entity's primary key; an entity with no stored row changes nothing
     * and is not inserted, so new objectives must go through insertAll. REPLACE applies only when
     * the update itself collides with a unique constraint.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(objectives: List<ObjectiveEntity>)

    /**
     * Purges only the organization's soft-deleted rows, across every school; rows with is_deleted
     * = 0 and rows of other organizations stay.
     */
    @Query("DELETE FROM objective_directory WHERE source_org_id = :organizationId AND is_deleted = 1")
    fun clearDeleted(organizationId: Int = AuthUtils.orgId)

    /**
     * Removes the organization's rows in every school, whatever their is_deleted value, so the
     * staff getters return nothing until rows are inserted again.
     */
    @Query("DELETE FROM objective_directory WHERE source_org_id = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    /**
     * Parent-scoped counterpart of clearDeleted: rows are chosen by parent_id alone, so the row's
     * organization plays no part.
     */
    @Query("DELETE FROM objective_directory WHERE parent_id = :parentId AND is_deleted = 1")
    fun clearDeletedForParent(parentId: Int = AuthUtils.userId)

    /**
     * Removes every row of the parent regardless of school, organization or is_deleted.
     */
    @Query("DELETE FROM objective_directory WHERE parent_id = :parentId")
    fun deleteAllForParent(parentId: Int = AuthUtils.userId)

    /* SEARCH STATEMENTS */

    @Query("SELECT * FROM objective_directory WHERE source_org_id = :organizationId AND curriculum_framework_id = CASE WHEN :frameworkId = 0 THEN curriculum_framework_id ELSE :frameworkId END AND is_active = 1 AND is_deleted = 0 AND (:ignoreSearch OR description_info LIKE '%' || :searchMask || '%') ORDER BY categories_path, position")
    /**
     * Active objectives whose description contains searchMask; frameworkId 0 matches every
     * framework. An empty searchMask sets ignoreSearch, so the whole framework is returned. The
     * mask is wrapped in '%' for a substring match, and any % or _ inside it also act as
     * wildcards. SQLite LIKE ignores case for ASCII only. Sorted by categories path, then position.
     */
    fun getFilteredByFramework(
        frameworkId: Int,
        searchMask: String,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    /**
     * The CASE turns frameworkId 0 into curriculum_framework_id = curriculum_framework_id, which
     * holds for every non-NULL value. So 0 disables the framework filter, but rows with a NULL
     * framework never match, while frameworkId 4 compares against 4.
     */
    @Query("SELECT * FROM objective_directory WHERE source_org_id = :organizationId AND curriculum_framework_id = CASE WHEN :frameworkId = 0 THEN curriculum_framework_id ELSE :frameworkId END AND framework_category_id IN (:frameworkCategoryIds) AND is_active = 1 AND is_deleted = 0 AND (:ignoreSearch OR description_info LIKE '%' || :searchMask || '%') ORDER BY categories_path, position")
    /**
     * Same search as getFilteredByFramework. An empty frameworkCategoryIds returns nothing.
     */
    fun getFilteredByFrameworkCategory(
        frameworkId: Int,
        frameworkCategoryIds: List<Int>,
        searchMask: String,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    /**
     * A row must satisfy both lists, so an empty frameworkCategoryIds or an empty objectiveLevels
     * returns nothing. For example, categories [2, 3] with levels [1] keep only rows in category 2
     * or 3 at level 1.
     */
    @Query("SELECT * FROM objective_directory WHERE source_org_id = :organizationId AND curriculum_framework_id = CASE WHEN :frameworkId = 0 THEN curriculum_framework_id ELSE :frameworkId END AND framework_category_id IN (:frameworkCategoryIds) AND objective_level_id IN (:objectiveLevels) AND is_active = 1 AND is_deleted = 0 AND (:ignoreSearch OR description_info LIKE '%' || :searchMask || '%') ORDER BY categories_path, position")
    fun getFilteredByFrameworkCategoryLevels(
        frameworkId: Int,
        frameworkCategoryIds: List<Int>,
        objectiveLevels: List<Int>,
        searchMask: String,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    /**
     * An empty objectiveLevels returns nothing, because the IN test then matches no row. With
     * levels [1, 2] and an empty searchMask, every active, undeleted objective of the framework at
     * level 1 or 2 is returned.
     */
    @Query("SELECT * FROM objective_directory WHERE source_org_id = :organizationId AND curriculum_framework_id = CASE WHEN :frameworkId = 0 THEN curriculum_framework_id ELSE :frameworkId END AND objective_level_id IN (:objectiveLevels) AND is_active = 1 AND is_deleted = 0 AND (:ignoreSearch OR description_info LIKE '%' || :searchMask || '%') ORDER BY categories_path, position")
    /**
     * Sorted by categories path, then position, so results come grouped by category.
     */
    fun getFilteredByFrameworkLevels(
        frameworkId: Int,
        objectiveLevels: List<Int>,
        searchMask: String,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    /**
     * The inner subquery collects each keyword group that has a keyword whose text occurs, as a
     * LIKE substring, in some note of observationId; a keyword containing % or _ acts as a
     * pattern. count is the number of link rows to those groups, so an objective linked to matched
     * groups A and B scores 2 and precedes one linked only to A. Equal counts have no defined
     * order, so which tied rows survive LIMIT 20 is not fixed. With no notes or no matching
     * keyword, the result is empty.
     */
    @Query("SELECT obj.* FROM (SELECT _od.id as id, COUNT(_od.id) as count FROM objective_directory _od, objective_keyword_group _okg WHERE _od.source_org_id = :organizationId AND _od.curriculum_framework_id = CASE WHEN :frameworkId = 0 THEN _od.curriculum_framework_id ELSE :frameworkId END AND _od.is_active = 1 AND _od.is_deleted = 0 AND (:ignoreSearch OR _od.description_info LIKE '%' || :searchMask || '%') AND _okg.source_org_id = :organizationId AND _okg.objective_id = _od.id AND _okg.keyword_group_id IN (SELECT DISTINCT _kkg.keyword_group_id FROM observation_note _on, keyword_keyword_group _kkg WHERE _on.observation_id = :observationId AND _kkg.source_org_id = :organizationId AND _on.value LIKE '%' || _kkg.keyword_name || '%') GROUP BY _od.id) objectives INNER JOIN objective_directory obj ON obj.id = objectives.id WHERE obj.source_org_id = :organizationId ORDER BY objectives.count DESC LIMIT 20")
    /**
     * Returns only objectives linked, through objective_keyword_group, to a keyword group with a
     * keyword found in a note of the given observation. When several links point to one
     * objective, the joins repeat it; GROUP BY keeps a single row per objective, the most
     * repeated first, at most 20.
     */
    fun getFilteredByFrameworkKeywords(
        frameworkId: Int,
        searchMask: String,
        observationId: Long,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    /**
     * Ranks as getFilteredByFrameworkKeywords does, but also requires framework_category_id to be
     * in frameworkCategoryIds, and an empty list returns nothing. The category test runs before
     * counting, so LIMIT 20 applies only to objectives that passed it.
     */
    @Query("SELECT obj.* FROM (SELECT _od.id as id, COUNT(_od.id) as count FROM objective_directory _od, objective_keyword_group _okg WHERE _od.source_org_id = :organizationId AND _od.curriculum_framework_id = CASE WHEN :frameworkId = 0 THEN _od.curriculum_framework_id ELSE :frameworkId END AND _od.framework_category_id IN (:frameworkCategoryIds) AND _od.is_active = 1 AND _od.is_deleted = 0 AND (:ignoreSearch OR _od.description_info LIKE '%' || :searchMask || '%') AND _okg.source_org_id = :organizationId AND _okg.objective_id = _od.id AND _okg.keyword_group_id IN (SELECT DISTINCT _kkg.keyword_group_id FROM observation_note _on, keyword_keyword_group _kkg WHERE _on.observation_id = :observationId AND _kkg.source_org_id = :organizationId AND _on.value LIKE '%' || _kkg.keyword_name || '%') GROUP BY _od.id) objectives INNER JOIN objective_directory obj ON obj.id = objectives.id WHERE obj.source_org_id = :organizationId ORDER BY objectives.count DESC LIMIT 20")
    fun getFilteredByFrameworkCategoryKeywords(
        frameworkId: Int,
        frameworkCategoryIds: List<Int>,
        searchMask: String,
        observationId: Long,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    /**
     * Keyword ranking restricted to objective_level_id in objectiveLevels; an empty list returns
     * nothing, and the 20 slots go only to objectives at those levels.
     */
    @Query("SELECT obj.* FROM (SELECT _od.id as id, COUNT(_od.id) as count FROM objective_directory _od, objective_keyword_group _okg WHERE _od.source_org_id = :organizationId AND _od.curriculum_framework_id = CASE WHEN :frameworkId = 0 THEN _od.curriculum_framework_id ELSE :frameworkId END AND _od.objective_level_id IN (:objectiveLevels) AND _od.is_active = 1 AND _od.is_deleted = 0 AND (:ignoreSearch OR _od.description_info LIKE '%' || :searchMask || '%') AND _okg.source_org_id = :organizationId AND _okg.objective_id = _od.id AND _okg.keyword_group_id IN (SELECT DISTINCT _kkg.keyword_group_id FROM observation_note _on, keyword_keyword_group _kkg WHERE _on.observation_id = :observationId AND _kkg.source_org_id = :organizationId AND _on.value LIKE '%' || _kkg.keyword_name || '%') GROUP BY _od.id) objectives INNER JOIN objective_directory obj ON obj.id = objectives.id WHERE obj.source_org_id = :organizationId ORDER BY objectives.count DESC LIMIT 20")
    fun getFilteredByFrameworkLevelsKeywords(
        frameworkId: Int,
        objectiveLevels: List<Int>,
        searchMask: String,
        observationId: Long,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    /**
     * Applies both restrictions before ranking: a row must be in one of frameworkCategoryIds and
     * one of objectiveLevels, so either list being empty returns nothing.
     */
    @Query("SELECT obj.* FROM (SELECT _od.id as id, COUNT(_od.id) as count FROM objective_directory _od, objective_keyword_group _okg WHERE _od.source_org_id = :organizationId AND _od.curriculum_framework_id = CASE WHEN :frameworkId = 0 THEN _od.curriculum_framework_id ELSE :frameworkId END AND _od.framework_category_id IN (:frameworkCategoryIds) AND _od.objective_level_id IN (:objectiveLevels) AND _od.is_active = 1 AND _od.is_deleted = 0 AND (:ignoreSearch OR _od.description_info LIKE '%' || :searchMask || '%') AND _okg.source_org_id = :organizationId AND _okg.objective_id = _od.id AND _okg.keyword_group_id IN (SELECT DISTINCT _kkg.keyword_group_id FROM observation_note _on, keyword_keyword_group _kkg WHERE _on.observation_id = :observationId AND _kkg.source_org_id = :organizationId AND _on.value LIKE '%' || _kkg.keyword_name || '%') GROUP BY _od.id) objectives INNER JOIN objective_directory obj ON obj.id = objectives.id WHERE obj.source_org_id = :organizationId ORDER BY objectives.count DESC LIMIT 20")
    fun getFilteredByFrameworkCategoryLevelsKeywords(
        frameworkId: Int,
        frameworkCategoryIds: List<Int>,
        objectiveLevels: List<Int>,
        searchMask: String,
        observationId: Long,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

}
