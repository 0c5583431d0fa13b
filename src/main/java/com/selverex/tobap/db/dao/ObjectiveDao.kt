package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.ObjectiveEntity

/**
 * Room DAO for objectives. Staff queries are scoped by organization_id, which defaults to
 * AuthUtils.orgId. The ForParent variants are scoped by parent_id, which defaults to
 * AuthUtils.userId. Kotlin evaluates these defaults on each call, so they follow the current
 * values.
 */
@Dao
interface ObjectiveDao {
    /**
     * Soft-deleted rows are excluded. Returns null when the row is missing, deleted, or belongs to
     * another school or organization.
     */
    @Query("SELECT * FROM objectives WHERE objective_id=:objectiveId AND school_id=:schoolId AND NOT deleted AND organization_id=:organizationId")
    fun getById(objectiveId: Int, schoolId: Int, organizationId: Int = AuthUtils.orgId): ObjectiveEntity?

    @Query("SELECT * FROM objectives WHERE objective_id=:objectiveId AND school_id=:schoolId AND parent_id=:parentId")
    fun getByIdForParent(objectiveId: Int, schoolId: Int, parentId: Int = AuthUtils.userId): ObjectiveEntity?

    @Query("SELECT * FROM objectives WHERE objective_id=:id AND school_id=:schoolId AND organization_id=:organizationId")
    fun fetchIncludeDeleted(id: Int, schoolId: Int, organizationId: Int = AuthUtils.orgId): ObjectiveEntity?

    @Query("SELECT * FROM objectives WHERE objective_id=:id AND school_id=:schoolId AND parent_id=:parentId")
    fun fetchIncludeDeletedForParent(id: Int, schoolId: Int, parentId: Int = AuthUtils.userId): ObjectiveEntity?

    @Query("SELECT * FROM objectives WHERE objective_id IN (:objectiveIds) AND school_id=:schoolId AND NOT deleted AND organization_id=:organizationId")
    fun getByIds(objectiveIds: List<Int>, schoolId: Int, organizationId: Int = AuthUtils.orgId): List<ObjectiveEntity>

    /**
     * Unlike getByIds, this also returns soft-deleted rows. An empty id list matches nothing.
     */
    @Query("SELECT * FROM objectives WHERE objective_id IN (:objectiveIds) AND school_id=:schoolId AND parent_id=:parentId")
    fun getByIdsForParent(objectiveIds: List<Int>, schoolId: Int, parentId: Int = AuthUtils.userId): List<ObjectiveEntity>

    /**
     * With REPLACE, a row with the same primary key is deleted and the new one inserted, so
     * incoming copies overwrite local ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(objectives: List<ObjectiveEntity>)

    /**
     * Objects whose key is not already stored are skipped, not inserted. REPLACE only resolves
     * unique-constraint clashes raised by the new values.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(objectives: List<ObjectiveEntity>)

    /**
     * Hard-deletes soft-deleted rows of the current organization only; other organizations' rows
     * stay.
     */
    @Query("DELETE FROM objectives WHERE deleted AND organization_id=:organizationId")
    fun clearDeleted(organizationId: Int = AuthUtils.orgId)

    @Query("DELETE FROM objectives WHERE organization_id=:organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    @Query("DELETE FROM objectives WHERE parent_id=:parentId")
    fun clearDeletedForParent(parentId: Int = AuthUtils.userId)

    /**
     * Removes every objective row stored for this parent, deleted or not.
     */
    @Query("DELETE FROM objectives WHERE parent_id=:parentId")
    fun deleteAllForParent(parentId: Int = AuthUtils.userId)

    /* SEARCH STATEMENTS */

    @Query("SELECT *" +
        " FROM objectives" +
        " WHERE NOT deleted" +
        " AND framework_id=:frameworkId" +
        " AND (:ignoreSearch OR (code LIKE '%' || :searchMask || '%'" +
        " OR (name_en LIKE '%' || :searchMask || '%'" +
        " AND language NOT LIKE 'vi%') OR (name_vi LIKE '%' || :searchMask || '%'" +
        " AND language LIKE 'vi%')))" +
        " AND organization_id=:organizationId" +
        " ORDER BY name_en ASC")
    /**
     * The search matches code, or the name in the row's own language. That is name_vi when
     * language starts with "vi", otherwise name_en. An empty searchMask sets ignoreSearch, so the
     * whole framework is returned. The mask is wrapped in '%' for a substring match, and any % or
     * _ inside it also act as wildcards. SQLite LIKE ignores case for ASCII only. Example: mask
     * "read" matches name_en "Reading aloud" when language is "en".
     */
    fun getFilteredByFramework(
        frameworkId: Int,
        searchMask: String,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    @Query("SELECT *" +
        " FROM objectives" +
        " WHERE NOT deleted" +
        " AND framework_id=:frameworkId" +
        " AND (:ignoreSearch OR (COALESCE(code, '') LIKE '%' || :searchMask || '%'" +
        " OR (name_en LIKE '%' || :searchMask || '%'" +
        " AND language NOT LIKE 'vi%')" +
        " OR (name_vi LIKE '%' || :searchMask || '%'" +
        " AND language LIKE 'vi%')))" +
        " AND organization_id=:organizationId" +
        " AND framework_category_id IN (:frameworkCategoryIds)" +
        " ORDER BY name_en ASC")
    /**
     * Same search as getFilteredByFramework. A null code is read as empty, so such rows can match
     * only by name. An empty frameworkCategoryIds returns nothing.
     */
    fun getFilteredByFrameworkCategory(
        frameworkId: Int,
        frameworkCategoryIds: List<Int>,
        searchMask: String,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    @Query("SELECT *" +
        " FROM objectives" +
        " WHERE NOT deleted" +
        " AND framework_id=:frameworkId" +
        " AND (:ignoreSearch OR (COALESCE(code, '') LIKE '%' || :searchMask || '%'" +
        " OR (name_en LIKE '%' || :searchMask || '%'" +
        " AND language NOT LIKE 'vi%')" +
        " OR (name_vi LIKE '%' || :searchMask || '%'" +
        " AND language LIKE 'vi%')))" +
        " AND organization_id=:organizationId" +
        " AND framework_category_id IN (:frameworkCategoryIds)" +
        " AND level_id IN (:objectiveLevels)" +
        " ORDER BY name_en ASC")
    /**
     * Adds a level filter. Both lists must be non-empty for any row to match.
     */
    fun getFilteredByFrameworkCategoryLevels(
        frameworkId: Int,
        frameworkCategoryIds: List<Int>,
        objectiveLevels: List<Int>,
        searchMask: String,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    @Query("SELECT *" +
        " FROM objectives" +
        " WHERE NOT deleted" +
        " AND framework_id=:frameworkId" +
        " AND (:ignoreSearch OR (COALESCE(code, '') LIKE '%' || :searchMask || '%'" +
        " OR (name_en LIKE '%' || :searchMask || '%'" +
        " AND language NOT LIKE 'vi%')" +
        " OR (name_vi LIKE '%' || :searchMask || '%'" +
        " AND language LIKE 'vi%')))" +
        " AND organization_id=:organizationId" +
        " AND level_id IN (:objectiveLevels)" +
        " ORDER BY framework_category_id, code ASC, name_en ASC")
    /**
     * Sorted by category, then code, then name, so results come grouped by category. In SQLite,
     * null codes sort first within their category.
     */
    fun getFilteredByFrameworkLevels(
        frameworkId: Int,
        objectiveLevels: List<Int>,
        searchMask: String,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    @Query("SELECT O1.*" +
        " FROM objectives O1" +
        " INNER JOIN keyword_objectives O2 ON O1.objective_id=O2.objective_id" +
        " INNER JOIN observation_keywords O3 ON O3.keyword_id=O2.keyword_id" +
        " WHERE NOT O1.deleted" +
        " AND NOT O2.deleted AND O3.observation_id=:observationId" +
        " AND O1.framework_id=:frameworkId" +
        " AND (:ignoreSearch OR (COALESCE(O1.code, '') LIKE '%' || :searchMask || '%'" +
        " OR (O1.name_vi LIKE '%' || :searchMask || '%' AND O1.language LIKE 'vi%')" +
        " OR (O1.name_en LIKE '%' || :searchMask || '%' AND O1.language NOT LIKE 'vi%')))" +
        " AND O1.organization_id=:organizationId" +
        " GROUP BY O1.objective_id" +
        " ORDER BY O1.name_en ASC")
    /**
     * Returns only objectives linked, through non-deleted keyword_objectives rows, to a keyword of
     * the given observation. When several of the observation's keywords point to one objective,
     * the joins repeat it. GROUP BY objective_id keeps a single row per objective.
     */
    fun getFilteredByFrameworkKeywords(
        frameworkId: Int,
        searchMask: String,
        observationId: Long,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    @Query("SELECT O1.*" +
        " FROM objectives O1" +
        " INNER JOIN keyword_objectives O2 ON O1.objective_id=O2.objective_id" +
        " INNER JOIN observation_keywords O3 ON O3.keyword_id=O2.keyword_id" +
        " WHERE NOT O1.deleted" +
        " AND NOT O2.deleted AND O3.observation_id=:observationId" +
        " AND O1.framework_id=:frameworkId" +
        " AND (:ignoreSearch OR (COALESCE(O1.code, '') LIKE '%' || :searchMask || '%'" +
        " OR (O1.name_vi LIKE '%' || :searchMask || '%' AND O1.language LIKE 'vi%')" +
        " OR (O1.name_en LIKE '%' || :searchMask || '%' AND O1.language NOT LIKE 'vi%')))" +
        " AND O1.organization_id=:organizationId" +
        " AND O1.framework_category_id IN (:frameworkCategoryIds)" +
        " GROUP BY O1.objective_id" +
        " ORDER BY O1.name_en ASC")
    /**
     * Same keyword linkage and de-duplication as getFilteredByFrameworkKeywords, narrowed to the
     * given categories. An empty category list returns nothing.
     */
    fun getFilteredByFrameworkCategoryKeywords(
        frameworkId: Int,
        frameworkCategoryIds: List<Int>,
        searchMask: String,
        observationId: Long,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    @Query("SELECT O1.*" +
        " FROM objectives O1" +
        " INNER JOIN keyword_objectives O2 ON O1.objective_id=O2.objective_id" +
        " INNER JOIN observation_keywords O3 ON O3.keyword_id=O2.keyword_id" +
        " INNER JOIN observation_level_filters O4 ON O3.keyword_id=O2.keyword_id" +
        " WHERE NOT O1.deleted" +
        " AND NOT O2.deleted AND O3.observation_id=:observationId" +
        " AND O1.framework_id=:frameworkId" +
        " AND (:ignoreSearch OR (COALESCE(O1.code, '') LIKE '%' || :searchMask || '%'" +
        " OR (O1.name_vi LIKE '%' || :searchMask || '%' AND O1.language LIKE 'vi%')" +
        " OR (O1.name_en LIKE '%' || :searchMask || '%' AND O1.language NOT LIKE 'vi%')))" +
        " AND O1.level_id IN (:objectiveLevels)" +
        " AND O1.organization_id=:organizationId" +
        " GROUP BY O1.objective_id" +
        " ORDER BY O1.name_en ASC")
    /**
     * Keyword-linked objectives limited to the given levels. GROUP BY keeps one row per objective.
     * An empty level list returns nothing.
     */
    fun getFilteredByFrameworkLevelsKeywords(
        frameworkId: Int,
        objectiveLevels: List<Int>,
        searchMask: String,
        observationId: Long,
        ignoreSearch: Boolean = searchMask.isEmpty(),
        organizationId: Int = AuthUtils.orgId,
    ): List<ObjectiveEntity>

    @Query("SELECT O1.*" +
        " FROM objectives O1" +
        " INNER JOIN keyword_objectives O2 ON O1.objective_id=O2.objective_id" +
        " INNER JOIN observation_keywords O3 ON O3.keyword_id=O2.keyword_id" +
        " INNER JOIN observation_level_filters O4 ON O3.keyword_id=O2.keyword_id" +
        " WHERE NOT O1.deleted" +
        " AND NOT O2.deleted AND O3.observation_id=:observationId" +
        " AND O1.framework_id=:frameworkId" +
        " AND (:ignoreSearch OR (COALESCE(O1.code, '') LIKE '%' || :searchMask || '%'" +
        " OR (O1.name_vi LIKE '%' || :searchMask || '%' AND O1.language LIKE 'vi%')" +
        " OR (O1.name_en LIKE '%' || :searchMask || '%' AND O1.language NOT LIKE 'vi%')))" +
        " AND O1.level_id IN (:objectiveLevels)" +
        " AND O1.framework_category_id IN (:frameworkCategoryIds)" +
        " AND O1.organization_id=:organizationId" +
        " GROUP BY O1.objective_id" +
        " ORDER BY O1.name_en ASC")
    /**
     * Applies both the level and category filters. Either list being empty returns nothing. GROUP
     * BY keeps one row per objective.
     */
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
