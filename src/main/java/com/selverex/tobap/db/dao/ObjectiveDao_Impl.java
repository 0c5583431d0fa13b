/*
 * Stores and queries curriculum objectives in the objective_directory table through Room, turning
 * ObjectiveEntity objects into bound SQL parameters and cursor rows back into new ObjectiveEntity
 * objects. Writes go through two entity adapters and four reusable delete statements built once in
 * the constructor and borrowed per call, each write running inside its own transaction. Reads fall
 * into two families: filtered lists ordered by categories_path and position, and keyword-ranked
 * lists that score objectives by how many keyword groups match the notes of one observation and
 * keep the top 20. Every read binds arguments by 1-based position, copies each row column by
 * column, and closes its cursor and releases its query in a finally block. Single-row lookups
 * either skip or include rows flagged deleted, and are scoped either by organization or by parent.
 */
package com.selverex.tobap.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selverex.tobap.db.entity.ObjectiveEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each overridden DAO method first calls assertNotSuspendingTransaction and then works
 * synchronously on the calling thread, so the caller decides which thread pays for the database
 * work. The class holds no mutable state of its own beyond the reusable statements, whose
 * borrowing is managed by acquire and release.
 */
public final class ObjectiveDao_Impl implements ObjectiveDao {
  /**
   * Database handle shared by both adapters and all four delete statements; its beginTransaction,
   * setTransactionSuccessful and endTransaction calls wrap every write, and DBUtil.query runs
   * every read against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE, so an entity that collides with an existing
   * unique key replaces that row instead of failing the batch.
   */
  private final EntityInsertionAdapter<ObjectiveEntity> __insertionAdapterOfObjectiveEntity;

  /**
   * Rewrites every column of the row whose idx equals the entity's idx; an entity whose idx
   * matches no row changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<ObjectiveEntity> __updateAdapterOfObjectiveEntity;

  /**
   * Compiled on first use and then borrowed per call through acquire and release; removes the rows
   * of one organization that carry the deleted flag.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDeleted;

  /**
   * Same shape as the organization-scoped purge, but selects rows by parent_id, so both scopes can
   * be cleaned independently.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDeletedForParent;

  /**
   * Removes every row of one organization regardless of its active or deleted flags; used by
   * deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Removes every row under one parent id regardless of flags; used by deleteAllForParent.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForParent;

  /**
   * Only wires up adapters and statement holders; no SQL runs here. A SharedSQLiteStatement
   * compiles its query when first acquired and hands the same compiled statement to later callers
   * while it is not in use, which is why every delete method must release what it acquires.
   */
  public ObjectiveDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObjectiveEntity = new EntityInsertionAdapter<ObjectiveEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ObjectiveEntity value) {
        // Parameters follow the column list in createQuery one to one, from idx at position 1 to
        // school_id at position 13. Reordering a bind here without reordering that column list
        // would silently write values into the wrong columns.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getFrameworkCategoryId());
        // A null description is written as SQL NULL, and every read path maps NULL back to a null
        // description, so absence survives a round trip.
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, value.getCurriculumFrameworkId());
        final int _tmp;
        // Booleans are stored as integers 1 or 0; the read paths turn any nonzero value back into
        // true.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getObjectiveLevelId());
        // A null categories path is stored as NULL; in the filtered lists ordered by
        // categories_path, SQLite sorts such rows before all rows that have a path.
        if (value.getCategoriesPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategoriesPath());
        }
        // position is the second sort key of the filtered lists, so it orders objectives that
        // share the same categories_path.
        stmt.bindLong(10, value.getPosition());
        stmt.bindLong(11, value.getSourceOrgId());
        stmt.bindLong(12, value.getParentId());
        stmt.bindLong(13, value.getSchoolId());
      }

      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an idx of 0 into NULL, so an entity whose idx was never set is not
        // stored under the literal key 0. A nonzero idx is sent as is; with OR REPLACE, if it
        // collides with an existing key, the old row is replaced. Example: idx 0 is sent as NULL,
        // idx 42 is sent as 42.
        return "INSERT OR REPLACE INTO `objective_directory` (`idx`,`id`,`framework_category_id`,`description_info`,`curriculum_framework_id`,`is_active`,`is_deleted`,`objective_level_id`,`categories_path`,`position`,`source_org_id`,`parent_id`,`school_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfObjectiveEntity = new EntityDeletionOrUpdateAdapter<ObjectiveEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ObjectiveEntity value) {
        // Positions 1 to 13 set the same columns in the same order as the insert binder; position
        // 14 repeats idx for the WHERE clause. The row is found by its idx and idx is set to that
        // same value, so the key itself never changes through this adapter.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getFrameworkCategoryId());
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, value.getCurriculumFrameworkId());
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getObjectiveLevelId());
        if (value.getCategoriesPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategoriesPath());
        }
        stmt.bindLong(10, value.getPosition());
        stmt.bindLong(11, value.getSourceOrgId());
        stmt.bindLong(12, value.getParentId());
        stmt.bindLong(13, value.getSchoolId());
        // This last bind fills the ? in WHERE idx = ?; if it were dropped the parameter would stay
        // unbound, compare as NULL, and no row would ever be updated.
        stmt.bindLong(14, value.getIdx());
      }

      @Override
      protected String createQuery() {
        // OR ABORT cancels only the failing statement on a constraint violation and throws; inside
        // updateAll that exception skips setTransactionSuccessful, so none of the list is
        // committed.
        return "UPDATE OR ABORT `objective_directory` SET `idx` = ?,`id` = ?,`framework_category_id` = ?,`description_info` = ?,`curriculum_framework_id` = ?,`is_active` = ?,`is_deleted` = ?,`objective_level_id` = ?,`categories_path` = ?,`position` = ?,`source_org_id` = ?,`parent_id` = ?,`school_id` = ? WHERE `idx` = ?";
      }
    };
    this.__preparedStmtOfClearDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows flagged deleted within this organization go; active and inactive rows that are
        // not flagged deleted remain.
        final String _query = "DELETE FROM objective_directory WHERE source_org_id = ? AND is_deleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfClearDeletedForParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parent-scoped counterpart: rows flagged deleted under this parent_id go, whatever their
        // organization.
        final String _query = "DELETE FROM objective_directory WHERE parent_id = ? AND is_deleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No flag condition, so active, inactive and deleted rows of the organization are all
        // removed.
        final String _query = "DELETE FROM objective_directory WHERE source_org_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No flag condition; every row carrying this parent_id is removed.
        final String _query = "DELETE FROM objective_directory WHERE parent_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ObjectiveEntity> objectives) {
    // Room's guard for blocking calls: it throws if the thread belongs to a suspending transaction
    // context that this blocking call cannot join, instead of letting the call wait on a
    // transaction it can never enter.
    __db.assertNotSuspendingTransaction();
    // One transaction around the whole list makes the batch all or nothing: if any row fails,
    // endTransaction rolls back the rows already inserted in this call.
    __db.beginTransaction();
    try {
      // The adapter runs its one compiled INSERT once per entity in list order. An empty list
      // inserts nothing and commits an empty transaction; within one list, a later entity with the
      // same nonzero idx replaces an earlier one.
      __insertionAdapterOfObjectiveEntity.insert(objectives);
      // Marks the transaction for commit; it must follow the last write, because endTransaction
      // commits only when this call was reached and otherwise rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception alike, so the transaction is never left open; an
      // exception from insert still propagates to the caller after the rollback.
      __db.endTransaction();
    }
  }

  /**
   * Updates every entity in the list by idx as a single all-or-nothing batch; the opening and
   * closing of the transaction mirror insertAll.
   */
  @Override
  public void updateAll(final List<ObjectiveEntity> objectives) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per entity and returns the total of rows changed,
      // which this method discards; entities with no matching idx just add zero, so the caller
      // cannot tell which ones matched.
      __updateAdapterOfObjectiveEntity.handleMultiple(objectives);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDeleted(final int organizationId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must go back through release, which is why release
    // sits in the finally block after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeleted.acquire();
    int _argIndex = 1;
    // The single ? is slot 1; the int organization id is widened to long for binding.
    _stmt.bindLong(_argIndex, organizationId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows deleted, which is ignored; zero matches is
      // not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction hands the statement back for the next caller even when the
      // delete threw, so a failure cannot leave it permanently borrowed.
      __preparedStmtOfClearDeleted.release(_stmt);
    }
  }

  @Override
  public void clearDeletedForParent(final int parentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeletedForParent.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, parentId);
    // Even a single statement runs in its own transaction here, so a failure leaves the table
    // exactly as it was.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to its own holder, not the organization one; each holder only takes back the
      // statement it handed out.
      __preparedStmtOfClearDeletedForParent.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final int organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, organizationId);
    __db.beginTransaction();
    try {
      // Every row with this source_org_id is deleted; zero rows is allowed and simply returns.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllForParent(final int parentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForParent.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, parentId);
    __db.beginTransaction();
    try {
      // Deletes rows regardless of their organization or school, as long as parent_id matches.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllForParent.release(_stmt);
    }
  }

  /**
   * Returns active, non-deleted objectives of one organization whose category is in
   * frameworkCategoryIds and whose level is in objectiveLevels, optionally narrowed to one
   * framework and to descriptions containing searchMask, sorted by categories_path then position.
   */
  @Override
  public List<ObjectiveEntity> getFilteredByFrameworkCategoryLevels(final int frameworkId,
      final List<Integer> frameworkCategoryIds, final List<Integer> objectiveLevels,
      final String searchMask, final boolean ignoreSearch, final int organizationId) {
    // The SQL is assembled per call because each IN list needs one placeholder per element, so the
    // list lengths change the text itself.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM objective_directory WHERE source_org_id = ");
    _stringBuilder.append("?");
    // CASE WHEN ? = 0 THEN curriculum_framework_id ELSE ? END makes 0 a wildcard: with frameworkId
    // 0 the column is compared with itself and any row with a non-NULL framework passes; with
    // frameworkId 7 only framework 7 passes. That is why frameworkId is bound twice.
    _stringBuilder.append(" AND curriculum_framework_id = CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN curriculum_framework_id ELSE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" END AND framework_category_id IN (");
    final int _inputSize = frameworkCategoryIds.size();
    // appendPlaceholders writes n question marks separated by commas, for example 3 ids give
    // ?,?,?. An empty list gives IN (), which SQLite accepts and which matches nothing, so the
    // whole result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  AND objective_level_id IN ( ");
    final int _inputSize_1 = objectiveLevels.size();
    // Same placeholder rule for levels: an empty level list alone is enough to return no rows,
    // whatever the categories.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // Rows must be active and not flagged deleted; no parameter can lift these two conditions in
    // this query.
    _stringBuilder.append(" ) AND is_active = 1 AND is_deleted = 0 AND (");
    // The group (? OR description_info LIKE '%' || ? || '%') passes every row when ignoreSearch is
    // bound as 1; with 0 the description must contain searchMask. A null searchMask makes LIKE
    // yield NULL, so with ignoreSearch false no row passes. Percent and underscore in searchMask
    // act as wildcards, and SQLite's LIKE ignores case for ASCII letters by default.
    _stringBuilder.append("?");
    _stringBuilder.append(" OR description_info LIKE '%' || ");
    _stringBuilder.append("?");
    // Rows with a NULL categories_path come first; rows sharing a path are ordered by position.
    _stringBuilder.append(" || '%') ORDER BY categories_path, position");
    final String _sql = _stringBuilder.toString();
    // Five fixed slots plus one per list element. Example: 3 category ids and 2 levels give 10
    // slots: 1 organization, 2 and 3 framework, 4 to 6 categories, 7 and 8 levels, 9 ignoreSearch,
    // 10 searchMask.
    final int _argCount = 5 + _inputSize + _inputSize_1;
    // Takes a query object from Room's shared pool sized for _argCount bindings; it goes back to
    // the pool through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Slots are bound in the order the placeholders appear in the SQL text; any edit to the text
    // must keep this numbering in step.
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 4;
    // A null element is bound as NULL; since a comparison with NULL is never true, a null entry
    // adds no matches.
    for (Integer _item : frameworkCategoryIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Resetting to 4 plus the category count lands on the slot the loop stopped at, so the levels
    // start right after the last category.
    _argIndex = 4 + _inputSize;
    for (Integer _item_1 : objectiveLevels) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // The two search slots come after both lists, so their positions move with both list sizes.
    _argIndex = 4 + _inputSize + _inputSize_1;
    final int _tmp;
    // ignoreSearch becomes 1 or 0 because it is tested directly as the left operand of OR in SQL.
    _tmp = ignoreSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5 + _inputSize + _inputSize_1;
    // A null searchMask is bound as NULL rather than skipped, so the slot count still matches the
    // placeholders.
    if (searchMask == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchMask);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory and without a cancellation signal;
    // rows are read as the loop advances.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if the result lacks a column, so a renamed column fails here instead of yielding wrong
      // values.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      // getCount sizes the list up front; a query with no rows returns an empty list, never null.
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      // Each row becomes a new ObjectiveEntity filled through its setters, field by field in the
      // table's column order, so entities never share state with each other.
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item_2;
        _item_2 = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item_2.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_2.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item_2.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        // A NULL description is checked before reading, so the entity gets null instead of
        // whatever getString would return for NULL.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_2.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item_2.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        // Any nonzero stored value reads as true, so values other than 1 in is_active still count
        // as active here.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item_2.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item_2.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item_2.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        // categories_path gets the same NULL check as description, keeping a missing path as null
        // on the entity.
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item_2.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_2.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item_2.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_2.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item_2.setSchoolId(_tmpSchoolId);
        _result.add(_item_2);
      }
      // The list is returned before the finally block runs, but it holds plain objects, so closing
      // the cursor afterwards does not affect it.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping throws; after
      // release the query object must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filters as getFilteredByFrameworkCategoryLevels, but keeps only objectives linked to
   * keyword groups whose keywords appear in the notes of one observation, ranks them by how many
   * such links each has, and returns at most 20.
   */
  @Override
  public List<ObjectiveEntity> getFilteredByFrameworkCategoryLevelsKeywords(
      final int frameworkId, final List<Integer> frameworkCategoryIds,
      final List<Integer> objectiveLevels, final String searchMask, final long observationId,
      final boolean ignoreSearch, final int organizationId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The inner query pairs each filtered objective with its objective_keyword_group rows and
    // counts the pairs per objective id; that count is the ranking score.
    _stringBuilder.append("SELECT obj.* FROM (SELECT _od.id as id, COUNT(_od.id) as count FROM objective_directory _od, objective_keyword_group _okg WHERE _od.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _od.curriculum_framework_id = CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN _od.curriculum_framework_id ELSE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" END AND _od.framework_category_id IN (");
    final int _inputSize = frameworkCategoryIds.size();
    // Empty category or level lists still leave the inner query with no rows, so the whole result
    // is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  AND _od.objective_level_id IN ( ");
    final int _inputSize_1 = objectiveLevels.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(" ) AND _od.is_active = 1 AND _od.is_deleted = 0 AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR _od.description_info LIKE '%' || ");
    _stringBuilder.append("?");
    // The link table is also filtered by the organization, so links recorded for other
    // organizations add nothing to a score.
    _stringBuilder.append(" || '%') AND _okg.source_org_id = ");
    _stringBuilder.append("?");
    // The subquery collects every keyword group with at least one keyword whose name appears as a
    // substring of any note value of the given observation; DISTINCT keeps each group once.
    // Keyword names are used as LIKE patterns, so they match case-insensitively for ASCII and
    // their wildcard characters take effect.
    _stringBuilder.append(" AND _okg.objective_id = _od.id AND _okg.keyword_group_id IN (SELECT DISTINCT _kkg.keyword_group_id FROM observation_note _on, keyword_keyword_group _kkg WHERE _on.observation_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND  _kkg.source_org_id = ");
    _stringBuilder.append("?");
    // The scores are joined back to objective_directory by id and filtered to the organization
    // again, which provides the full rows that SELECT obj.* returns. The outer query does not
    // repeat the active, deleted, category, level or search filters; those apply only inside the
    // inner query.
    _stringBuilder.append(" AND _on.value LIKE '%' || _kkg.keyword_name || '%') GROUP BY _od.id) objectives INNER JOIN objective_directory obj ON obj.id = objectives.id WHERE obj.source_org_id = ");
    _stringBuilder.append("?");
    // Highest score first, at most 20 rows; the order among equal scores is not fixed by the SQL.
    // Example: objectives with scores 3, 1 and 3 come back as the two 3s in either order, then the
    // 1.
    _stringBuilder.append(" ORDER BY objectives.count DESC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    // Nine fixed slots plus the list sizes. Example: 2 categories and 1 level give 12: 1 org, 2
    // and 3 framework, 4 and 5 categories, 6 level, 7 ignoreSearch, 8 searchMask, 9 org for links,
    // 10 observation, 11 org for keywords, 12 org for the outer filter.
    final int _argCount = 9 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 4;
    for (Integer _item : frameworkCategoryIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // As in the plain variant, the level slots start right after the last category slot.
    _argIndex = 4 + _inputSize;
    for (Integer _item_1 : objectiveLevels) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    _argIndex = 4 + _inputSize + _inputSize_1;
    final int _tmp;
    _tmp = ignoreSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5 + _inputSize + _inputSize_1;
    if (searchMask == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchMask);
    }
    // The organization id fills three of the last four slots, one per table it scopes; the
    // observation id sits between them.
    _argIndex = 6 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 7 + _inputSize + _inputSize_1;
    // observationId is declared long and bound as long, unlike the int ids elsewhere.
    _statement.bindLong(_argIndex, observationId);
    _argIndex = 8 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 9 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    // SELECT obj.* yields exactly the objective_directory columns, so the same name lookups and
    // row mapping as the plain filters work on the ranked result.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      // The list keeps the ranked order of the cursor, highest score first, and never exceeds 20
      // entries.
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item_2;
        _item_2 = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item_2.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_2.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item_2.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_2.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item_2.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item_2.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item_2.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item_2.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item_2.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_2.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item_2.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_2.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item_2.setSchoolId(_tmpSchoolId);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getFilteredByFrameworkCategoryLevels without the level list, so objectives of any level
   * pass.
   */
  @Override
  public List<ObjectiveEntity> getFilteredByFrameworkCategory(final int frameworkId,
      final List<Integer> frameworkCategoryIds, final String searchMask, final boolean ignoreSearch,
      final int organizationId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM objective_directory WHERE source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND curriculum_framework_id = CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN curriculum_framework_id ELSE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" END AND framework_category_id IN (");
    final int _inputSize = frameworkCategoryIds.size();
    // One placeholder per category id; an empty list yields IN () and therefore no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only one IN list here, so the active and deleted conditions follow the category list
    // directly.
    _stringBuilder.append(") AND is_active = 1 AND is_deleted = 0 AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR description_info LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%') ORDER BY categories_path, position");
    final String _sql = _stringBuilder.toString();
    // Five fixed slots plus the category count. Example: 4 category ids give 9 slots: 1 org, 2 and
    // 3 framework, 4 to 7 categories, 8 ignoreSearch, 9 searchMask.
    final int _argCount = 5 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 4;
    for (Integer _item : frameworkCategoryIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // With no level list, ignoreSearch sits right after the last category slot.
    _argIndex = 4 + _inputSize;
    final int _tmp;
    _tmp = ignoreSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5 + _inputSize;
    if (searchMask == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchMask);
    }
    __db.assertNotSuspendingTransaction();
    // Executed and mapped exactly like the other filtered lists; the ORDER BY in the SQL fixes the
    // list order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      // Rows arrive sorted by categories_path then position, and the list keeps that order.
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item_1;
        _item_1 = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item_1.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item_1.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item_1.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item_1.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item_1.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item_1.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item_1.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_1.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item_1.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_1.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item_1.setSchoolId(_tmpSchoolId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keyword-ranked counterpart of getFilteredByFrameworkCategory: category filter, no level
   * filter, top 20 by the number of matching keyword-group links.
   */
  @Override
  public List<ObjectiveEntity> getFilteredByFrameworkCategoryKeywords(final int frameworkId,
      final List<Integer> frameworkCategoryIds, final String searchMask, final long observationId,
      final boolean ignoreSearch, final int organizationId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT obj.* FROM (SELECT _od.id as id, COUNT(_od.id) as count FROM objective_directory _od, objective_keyword_group _okg WHERE _od.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _od.curriculum_framework_id = CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN _od.curriculum_framework_id ELSE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" END AND _od.framework_category_id IN (");
    final int _inputSize = frameworkCategoryIds.size();
    // An empty category list empties the inner query and thus the whole ranked result.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND _od.is_active = 1 AND _od.is_deleted = 0 AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR _od.description_info LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%') AND _okg.source_org_id = ");
    _stringBuilder.append("?");
    // The note-to-keyword matching is the same substring test as the other keyword queries, scoped
    // to the observation id and the organization's keywords.
    _stringBuilder.append(" AND _okg.objective_id = _od.id AND _okg.keyword_group_id IN (SELECT DISTINCT _kkg.keyword_group_id FROM observation_note _on, keyword_keyword_group _kkg WHERE _on.observation_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND  _kkg.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _on.value LIKE '%' || _kkg.keyword_name || '%') GROUP BY _od.id) objectives INNER JOIN objective_directory obj ON obj.id = objectives.id WHERE obj.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY objectives.count DESC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    // Nine fixed slots plus the category count. Example: 2 category ids give 11: 4 and 5
    // categories, 6 ignoreSearch, 7 searchMask, 8 org for links, 9 observation, 10 org for
    // keywords, 11 org for the outer filter.
    final int _argCount = 9 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 4;
    for (Integer _item : frameworkCategoryIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 4 + _inputSize;
    final int _tmp;
    _tmp = ignoreSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5 + _inputSize;
    if (searchMask == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchMask);
    }
    // The trailing four slots follow searchMask directly, each offset by the category count.
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, observationId);
    _argIndex = 8 + _inputSize;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 9 + _inputSize;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    // As in the other keyword queries, only the inner query applies the active and deleted
    // filters; rows are mapped the same way.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      // At most 20 entries, highest score first, ties in no fixed order.
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item_1;
        _item_1 = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item_1.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item_1.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item_1.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item_1.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item_1.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item_1.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item_1.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_1.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item_1.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_1.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item_1.setSchoolId(_tmpSchoolId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getFilteredByFrameworkCategoryLevels without the category list, so objectives of any
   * category pass if their level is listed.
   */
  @Override
  public List<ObjectiveEntity> getFilteredByFrameworkLevels(final int frameworkId,
      final List<Integer> objectiveLevels, final String searchMask, final boolean ignoreSearch,
      final int organizationId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM objective_directory WHERE source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND curriculum_framework_id = CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN curriculum_framework_id ELSE ");
    _stringBuilder.append("?");
    // The level list takes the place the category list has in the other filters, so it starts at
    // slot 4.
    _stringBuilder.append(" END AND objective_level_id IN ( ");
    final int _inputSize = objectiveLevels.size();
    // An empty level list yields IN () and an empty result.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" ) AND is_active = 1 AND is_deleted = 0 AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR description_info LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%') ORDER BY categories_path, position");
    final String _sql = _stringBuilder.toString();
    // Five fixed slots plus the level count. Example: 1 level gives 6 slots: 1 org, 2 and 3
    // framework, 4 level, 5 ignoreSearch, 6 searchMask.
    final int _argCount = 5 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 4;
    // Levels occupy slots 4 to 3 plus the list size; a null level is bound as NULL and matches no
    // row.
    for (Integer _item : objectiveLevels) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 4 + _inputSize;
    final int _tmp;
    _tmp = ignoreSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5 + _inputSize;
    if (searchMask == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchMask);
    }
    __db.assertNotSuspendingTransaction();
    // Mapping and cleanup are identical to the other filtered lists; order is categories_path then
    // position.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item_1;
        _item_1 = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item_1.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item_1.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item_1.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item_1.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item_1.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item_1.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item_1.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_1.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item_1.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_1.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item_1.setSchoolId(_tmpSchoolId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keyword-ranked counterpart of getFilteredByFrameworkLevels: level filter, no category filter,
   * top 20 by matching keyword-group links.
   */
  @Override
  public List<ObjectiveEntity> getFilteredByFrameworkLevelsKeywords(final int frameworkId,
      final List<Integer> objectiveLevels, final String searchMask, final long observationId,
      final boolean ignoreSearch, final int organizationId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT obj.* FROM (SELECT _od.id as id, COUNT(_od.id) as count FROM objective_directory _od, objective_keyword_group _okg WHERE _od.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _od.curriculum_framework_id = CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN _od.curriculum_framework_id ELSE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" END AND _od.objective_level_id IN ( ");
    final int _inputSize = objectiveLevels.size();
    // An empty level list empties the inner query and the ranked result.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" ) AND _od.is_active = 1 AND _od.is_deleted = 0 AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR _od.description_info LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%') AND _okg.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _okg.objective_id = _od.id AND _okg.keyword_group_id IN (SELECT DISTINCT _kkg.keyword_group_id FROM observation_note _on, keyword_keyword_group _kkg WHERE _on.observation_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND  _kkg.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _on.value LIKE '%' || _kkg.keyword_name || '%') GROUP BY _od.id) objectives INNER JOIN objective_directory obj ON obj.id = objectives.id WHERE obj.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY objectives.count DESC LIMIT 20");
    final String _sql = _stringBuilder.toString();
    // Nine fixed slots plus the level count. Example: 3 levels give 12: 4 to 6 levels, 7
    // ignoreSearch, 8 searchMask, 9 org, 10 observation, 11 org, 12 org.
    final int _argCount = 9 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 4;
    for (Integer _item : objectiveLevels) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 4 + _inputSize;
    final int _tmp;
    _tmp = ignoreSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5 + _inputSize;
    if (searchMask == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchMask);
    }
    // The organization and observation slots follow the search slots, offset by the level count.
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, observationId);
    _argIndex = 8 + _inputSize;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 9 + _inputSize;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    // The cursor holds at most 20 rows from the LIMIT, mapped into entities in ranked order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item_1;
        _item_1 = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item_1.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item_1.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item_1.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item_1.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item_1.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item_1.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item_1.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_1.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item_1.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_1.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item_1.setSchoolId(_tmpSchoolId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters only by organization, optional framework and optional description search; there is no
   * list, so the SQL text is a constant.
   */
  @Override
  public List<ObjectiveEntity> getFilteredByFramework(final int frameworkId,
      final String searchMask, final boolean ignoreSearch, final int organizationId) {
    // Example: frameworkId 0 with ignoreSearch true returns every active, non-deleted objective of
    // the organization that has a framework value, ordered by categories_path then position.
    final String _sql = "SELECT * FROM objective_directory WHERE source_org_id = ? AND curriculum_framework_id = CASE WHEN ? = 0 THEN curriculum_framework_id ELSE ? END AND is_active = 1 AND is_deleted = 0 AND (? OR description_info LIKE '%' || ? || '%') ORDER BY categories_path, position";
    // Exactly five slots: org, framework twice, ignoreSearch, searchMask.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 4;
    final int _tmp;
    _tmp = ignoreSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    // With ignoreSearch false and a null searchMask, the LIKE yields NULL and the result is empty.
    if (searchMask == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchMask);
    }
    __db.assertNotSuspendingTransaction();
    // Rows are mapped exactly as in the list-based filters; an empty result gives an empty list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item;
        _item = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item.setSchoolId(_tmpSchoolId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keyword-ranked version of getFilteredByFramework: no category or level filter, top 20
   * objectives by the number of keyword-group links matched in the observation's notes.
   */
  @Override
  public List<ObjectiveEntity> getFilteredByFrameworkKeywords(final int frameworkId,
      final String searchMask, final long observationId, final boolean ignoreSearch,
      final int organizationId) {
    // Same structure as the other keyword queries with both lists removed, so the SQL is constant
    // and has exactly nine placeholders.
    final String _sql = "SELECT obj.* FROM (SELECT _od.id as id, COUNT(_od.id) as count FROM objective_directory _od, objective_keyword_group _okg WHERE _od.source_org_id = ? AND _od.curriculum_framework_id = CASE WHEN ? = 0 THEN _od.curriculum_framework_id ELSE ? END AND _od.is_active = 1 AND _od.is_deleted = 0 AND (? OR _od.description_info LIKE '%' || ? || '%') AND _okg.source_org_id = ? AND _okg.objective_id = _od.id AND _okg.keyword_group_id IN (SELECT DISTINCT _kkg.keyword_group_id FROM observation_note _on, keyword_keyword_group _kkg WHERE _on.observation_id = ? AND  _kkg.source_org_id = ? AND _on.value LIKE '%' || _kkg.keyword_name || '%') GROUP BY _od.id) objectives INNER JOIN objective_directory obj ON obj.id = objectives.id WHERE obj.source_org_id = ? ORDER BY objectives.count DESC LIMIT 20";
    // Slots: 1 org, 2 and 3 framework, 4 ignoreSearch, 5 searchMask, 6 org for links, 7
    // observation, 8 org for keywords, 9 org for the outer filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 4;
    final int _tmp;
    _tmp = ignoreSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    if (searchMask == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchMask);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 7;
    // The observation id scopes which notes are searched for keyword names; an observation without
    // notes yields an empty result.
    _statement.bindLong(_argIndex, observationId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 9;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    // Mapped like the other ranked queries; ties in score come back in no fixed order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item;
        _item = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item.setSchoolId(_tmpSchoolId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the non-deleted rows among objectiveIds for one school and organization. The active
   * flag is not checked, rows come in no specified order rather than the order of objectiveIds,
   * ids that match nothing are skipped, and a duplicated id in the input does not duplicate output
   * rows.
   */
  @Override
  public List<ObjectiveEntity> getByIds(final List<Integer> objectiveIds, final int schoolId,
      final int organizationId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM objective_directory WHERE id IN (");
    final int _inputSize = objectiveIds.size();
    // An empty id list gives IN () and an empty result without error.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND school_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND is_deleted = 0");
    final String _sql = _stringBuilder.toString();
    // Ids take slots 1 to n, then school and organization. Example: 3 ids give 5 slots, with
    // school at 4 and organization at 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Unlike the filters, the ids start at slot 1 because the IN list is the first condition in
    // the SQL.
    for (Integer _item : objectiveIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // School and organization follow the ids, so their slots move with the list size.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, schoolId);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      // An empty cursor yields an empty list; the caller must compare sizes to notice missing ids.
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item_1;
        _item_1 = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item_1.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item_1.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item_1.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item_1.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item_1.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item_1.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item_1.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_1.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item_1.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_1.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item_1.setSchoolId(_tmpSchoolId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the non-deleted objective with this id, school and organization, or null when none
   * exists; inactive rows are still returned.
   */
  @Override
  public ObjectiveEntity getById(final int objectiveId, final int schoolId,
      final int organizationId) {
    // Fixed SQL with three slots: id, school, organization; rows flagged deleted are excluded.
    final String _sql = "SELECT * FROM objective_directory WHERE id = ? AND school_id = ? AND source_org_id = ? AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectiveId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, schoolId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final ObjectiveEntity _result;
      // moveToFirst reads only the first row; if several rows share the id, school and
      // organization, the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _result.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _result.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _result.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _result.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _result.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _result.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _result.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _result.setSchoolId(_tmpSchoolId);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as getById but without the is_deleted filter, so a soft-deleted row is found too
   * and comes back with isDeleted true.
   */
  @Override
  public ObjectiveEntity fetchIncludeDeleted(final int id, final int schoolId,
      final int organizationId) {
    // Three slots as in getById: id, school, organization.
    final String _sql = "SELECT * FROM objective_directory WHERE id = ? AND school_id = ? AND source_org_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, schoolId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final ObjectiveEntity _result;
      // Only the first matching row is mapped; further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _result.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _result.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _result.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _result.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _result.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _result.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _result.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _result.setSchoolId(_tmpSchoolId);
      } else {
        // Null means no row exists at all for this id, school and organization, deleted or not.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Parent-scoped version of getByIds: ids must match together with school and parent_id, deleted
   * rows are excluded, and the organization is not checked.
   */
  @Override
  public List<ObjectiveEntity> getByIdsForParent(final List<Integer> objectiveIds,
      final int schoolId, final int parentId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM objective_directory WHERE id IN (");
    final int _inputSize = objectiveIds.size();
    // An empty id list gives IN () and an empty list back.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND school_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND parent_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND is_deleted = 0");
    final String _sql = _stringBuilder.toString();
    // Example: 2 ids give 4 slots, with school at 3 and parent at 4.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : objectiveIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, schoolId);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      // Rows are collected in cursor order, which the SQL leaves unspecified.
      final List<ObjectiveEntity> _result = new ArrayList<ObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObjectiveEntity _item_1;
        _item_1 = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _item_1.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _item_1.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _item_1.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _item_1.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        _item_1.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _item_1.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _item_1.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_1.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item_1.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_1.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _item_1.setSchoolId(_tmpSchoolId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Parent-scoped version of getById: the non-deleted row with this id, school and parent_id, or
   * null.
   */
  @Override
  public ObjectiveEntity getByIdForParent(final int objectiveId, final int schoolId,
      final int parentId) {
    // The organization is not part of this lookup; parent_id takes its place.
    final String _sql = "SELECT * FROM objective_directory WHERE id = ? AND school_id = ? AND parent_id = ? AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectiveId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, schoolId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final ObjectiveEntity _result;
      // Only the first matching row becomes the result; null when the cursor is empty.
      if (_cursor.moveToFirst()) {
        _result = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _result.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _result.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _result.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _result.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _result.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _result.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _result.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _result.setSchoolId(_tmpSchoolId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Parent-scoped version of fetchIncludeDeleted: finds the row by id, school and parent_id
   * whether or not it is flagged deleted.
   */
  @Override
  public ObjectiveEntity fetchIncludeDeletedForParent(final int id, final int schoolId,
      final int parentId) {
    // No is_deleted condition, so the entity's isDeleted flag tells the caller which kind of row
    // was found.
    final String _sql = "SELECT * FROM objective_directory WHERE id = ? AND school_id = ? AND parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, schoolId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrameworkCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "framework_category_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description_info");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_id");
      final int _cursorIndexOfCategoriesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_path");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final ObjectiveEntity _result;
      // First row only; additional matches are ignored, and an empty cursor returns null.
      if (_cursor.moveToFirst()) {
        _result = new ObjectiveEntity();
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        _result.setIdx(_tmpIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFrameworkCategoryId;
        _tmpFrameworkCategoryId = _cursor.getInt(_cursorIndexOfFrameworkCategoryId);
        _result.setFrameworkCategoryId(_tmpFrameworkCategoryId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        _result.setCurriculumFrameworkId(_tmpCurriculumFrameworkId);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _result.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final int _tmpObjectiveLevelId;
        _tmpObjectiveLevelId = _cursor.getInt(_cursorIndexOfObjectiveLevelId);
        _result.setObjectiveLevelId(_tmpObjectiveLevelId);
        final String _tmpCategoriesPath;
        if (_cursor.isNull(_cursorIndexOfCategoriesPath)) {
          _tmpCategoriesPath = null;
        } else {
          _tmpCategoriesPath = _cursor.getString(_cursorIndexOfCategoriesPath);
        }
        _result.setCategoriesPath(_tmpCategoriesPath);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _result.setSourceOrgId(_tmpSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _result.setSchoolId(_tmpSchoolId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column is mapped through int, String or inline 1/0 boolean handling, so no
   * type converter class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
