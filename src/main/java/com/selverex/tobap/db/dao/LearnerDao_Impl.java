/*
 * Persists and reads learner records in the `learner_directory` table through Room, using the
 * `learner_group` table only to filter learners by group membership. The constructor builds two
 * entity adapters and two reusable delete statements once, and the write methods (batch
 * insert-or-replace, batch update, scoped hard deletes) run them inside a database transaction.
 * Most reads narrow rows to a caller scope: a teacher flag selects either the organization column
 * or the parent column, and soft-deleted rows (`is_deleted = 1`) are hidden unless a method asks
 * for them. Every entity read maps columns back to `LearnerEntity` with the same column-by-column
 * pattern, and each method releases its cursor and statement before returning.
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

import com.selverex.tobap.db.entity.LearnerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Blocking implementation of LearnerDao over one RoomDatabase. It caches no rows, only compiled
 * SQL, so every call reads or writes the database directly on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LearnerDao_Impl implements LearnerDao {
  // Database handle used by every method for transactions and queries. It is set once in the
  // constructor and never replaced, so all adapters and statements below are bound to this same
  // database.
  private final RoomDatabase __db;

  // Writes whole entities with the INSERT OR REPLACE statement defined in the constructor. It is
  // reused for every insertAll call.
  private final EntityInsertionAdapter<LearnerEntity> __insertionAdapterOfLearnerEntity;

  // Writes whole entities over existing rows, matched by their idx value. It is used by updateAll.
  private final EntityDeletionOrUpdateAdapter<LearnerEntity> __updateAdapterOfLearnerEntity;

  // Compiled DELETE, shared across calls, that removes only soft-deleted rows in one teacher or
  // parent scope.
  private final SharedSQLiteStatement __preparedStmtOfClearDeleted;

  // Compiled DELETE, shared across calls, that removes every row in one teacher or parent scope,
  // whatever its is_deleted value.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only prepares SQL templates and binding logic; no statement touches the database until a DAO
  // method runs.
  public LearnerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLearnerEntity = new EntityInsertionAdapter<LearnerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound idx of 0 into NULL, so a new entity whose idx was left at 0
        // is stored with NULL in that column instead of 0. OR REPLACE means a row that collides
        // with an existing one on a uniqueness constraint deletes the old row and takes its place
        // instead of failing the batch. The column list order fixes the bind indices used below.
        return "INSERT OR REPLACE INTO `learner_directory` (`idx`,`id`,`school_id`,`year_group_name`,`year_group_id`,`portrait_url`,`display_name`,`is_deleted`,`source_org_id`,`parent_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearnerEntity value) {
        // Indices 1 to 10 follow the column list in the INSERT exactly. Reordering one side
        // without the other silently writes values into the wrong columns, because all of the int
        // fields share a type.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getSchoolId());
        // Nullable strings are bound as SQL NULL explicitly rather than passed to bindString, so a
        // missing year group name, portrait or display name is stored as NULL.
        if (value.getYearGroupName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYearGroupName());
        }
        stmt.bindLong(5, value.getYearGroupId());
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPortraitUrl());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplayName());
        }
        // The boolean is stored as the integer 1 or 0. The readers below map any non-zero value
        // back to true.
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getSourceOrgId());
        stmt.bindLong(10, value.getParentId());
      }
    };
    this.__updateAdapterOfLearnerEntity = new EntityDeletionOrUpdateAdapter<LearnerEntity>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders: ten column values, then the idx again for the WHERE clause. OR
        // ABORT makes a constraint violation on one row fail the statement, and the transaction in
        // updateAll then rolls back the whole list.
        return "UPDATE OR ABORT `learner_directory` SET `idx` = ?,`id` = ?,`school_id` = ?,`year_group_name` = ?,`year_group_id` = ?,`portrait_url` = ?,`display_name` = ?,`is_deleted` = ?,`source_org_id` = ?,`parent_id` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearnerEntity value) {
        // Unlike the insert, idx is bound raw here with no nullif, so an entity with idx 0 targets
        // a row whose idx is literally 0.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getSchoolId());
        if (value.getYearGroupName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYearGroupName());
        }
        stmt.bindLong(5, value.getYearGroupId());
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPortraitUrl());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplayName());
        }
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getSourceOrgId());
        stmt.bindLong(10, value.getParentId());
        // Placeholder 11 repeats idx for the WHERE clause. An entity whose idx matches no stored
        // row changes nothing and raises no error.
        stmt.bindLong(11, value.getIdx());
      }
    };
    this.__preparedStmtOfClearDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The scope filter uses the teacher flag twice. With isTeacher true and organizationId 7,
        // the binds are 1, 7, 1, userId: the first branch holds where source_org_id = 7, and the
        // second cannot hold because 1 = 0 is false. With isTeacher false, only the branch
        // comparing parent_id to userId can match. The trailing is_deleted = 1 limits the delete
        // to soft-deleted rows.
        final String _query = "DELETE FROM learner_directory WHERE ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?)) AND is_deleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same scope filter as the soft-delete purge but with no is_deleted condition, so it
        // removes deleted and live rows alike for that organization or parent.
        final String _query = "DELETE FROM learner_directory WHERE ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?))";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<LearnerEntity> learners) {
    // Room's guard against making this blocking call from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list is written as one unit. If any row throws before setTransactionSuccessful,
    // endTransaction in the finally block rolls back every row already inserted in this call.
    __db.beginTransaction();
    try {
      // Binds and executes the prepared INSERT once per element, in list order. Because of OR
      // REPLACE, a later element that collides with an earlier one replaces it.
      __insertionAdapterOfLearnerEntity.insert(learners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entity in place by idx inside one transaction, so a failure leaves none of the
  // list applied.
  @Override
  public void updateAll(final List<LearnerEntity> learners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity. Room's update adapter returns an affected-row count here,
      // but updateAll discards it, so callers cannot tell whether any row matched.
      __updateAdapterOfLearnerEntity.handleMultiple(learners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDeleted(final boolean isTeacher, final int userId, final int organizationId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It must go back through release in the finally block,
    // or the next caller gets a newly compiled one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeleted.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound at both positions 1 and 3 because the SQL tests it once per branch of the
    // OR.
    _tmp = isTeacher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Bind order follows the SQL, not the method signature: organizationId goes to position 2 and
    // userId to position 4, even though userId comes first among the parameters.
    _stmt.bindLong(_argIndex, organizationId);
    _argIndex = 3;
    final int _tmp_1;
    _tmp_1 = isTeacher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; the method reports nothing back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the statement is returned even when
      // the delete throws.
      __preparedStmtOfClearDeleted.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final boolean isTeacher, final int userId, final int organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isTeacher ? 1 : 0;
    // Positions 1 to 4 are flag, organizationId, flag, userId, matching the shared scope
    // predicate.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, organizationId);
    _argIndex = 3;
    final int _tmp_1;
    _tmp_1 = isTeacher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Runs the DELETE inside its own transaction, so the delete either completes or is rolled
      // back as a whole.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement to its owner even if execution failed.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LearnerEntity> getAllByOrganizationId(final int organizationId) {
    // The INNER JOIN drops learners with no learner_group row. DISTINCT collapses the duplicates
    // the join produces when a learner belongs to several groups: two group links yield two
    // identical learner_directory rows, and DISTINCT keeps one.
    final String _sql = "SELECT DISTINCT learner_directory.* FROM learner_directory INNER JOIN learner_group ON learner_directory.id = learner_group.learner_id WHERE learner_directory.source_org_id = ? AND learner_group.source_org_id = ? AND learner_directory.is_deleted = 0 ORDER BY learner_directory.display_name";
    // A pooled query object sized for two arguments. The one organizationId fills both, filtering
    // the learner side and the group side alike.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor must be closed by this method, which
    // the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop rather than per row.
      // getColumnIndexOrThrow throws if the table lacks a column, for example after a schema
      // change.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfYearGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_name");
      final int _cursorIndexOfYearGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_id");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      // Presized to the row count so the list does not grow while filling. An empty result gives
      // an empty list, never null.
      final List<LearnerEntity> _result = new ArrayList<LearnerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearnerEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final String _tmpYearGroupName;
        // Text columns are checked with isNull first, so a NULL in the database becomes a null
        // field rather than a string.
        if (_cursor.isNull(_cursorIndexOfYearGroupName)) {
          _tmpYearGroupName = null;
        } else {
          _tmpYearGroupName = _cursor.getString(_cursorIndexOfYearGroupName);
        }
        final int _tmpYearGroupId;
        _tmpYearGroupId = _cursor.getInt(_cursorIndexOfYearGroupId);
        final String _tmpPortraitUrl;
        if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
          _tmpPortraitUrl = null;
        } else {
          _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final boolean _tmpIsDeleted;
        final int _tmp;
        // Converts the stored integer flag back to a boolean: only 0 reads as false.
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        // Constructor arguments are passed in column order. That order must stay in step with
        // LearnerEntity's constructor, because most of them are ints and a swap would still
        // compile.
        _item = new LearnerEntity(_tmpIdx,_tmpId,_tmpSchoolId,_tmpYearGroupName,_tmpYearGroupId,_tmpPortraitUrl,_tmpDisplayName,_tmpIsDeleted,_tmpSourceOrgId,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released. Both sit in finally so an
      // exception while mapping rows leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LearnerEntity> getAllByParentId(final int parentId) {
    final String _sql = "SELECT * FROM learner_directory WHERE parent_id = ? AND is_deleted = 0 ORDER BY display_name";
    // One argument: the parent id bound at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as the other list reads; the method owns and closes the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfYearGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_name");
      final int _cursorIndexOfYearGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_id");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      // Empty when the parent has no live learners.
      final List<LearnerEntity> _result = new ArrayList<LearnerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearnerEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final String _tmpYearGroupName;
        if (_cursor.isNull(_cursorIndexOfYearGroupName)) {
          _tmpYearGroupName = null;
        } else {
          _tmpYearGroupName = _cursor.getString(_cursorIndexOfYearGroupName);
        }
        final int _tmpYearGroupId;
        _tmpYearGroupId = _cursor.getInt(_cursorIndexOfYearGroupId);
        final String _tmpPortraitUrl;
        if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
          _tmpPortraitUrl = null;
        } else {
          _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        // Any non-zero stored value marks the learner deleted, although the WHERE clause already
        // keeps only rows with is_deleted = 0.
        _tmpIsDeleted = _tmp != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item = new LearnerEntity(_tmpIdx,_tmpId,_tmpSchoolId,_tmpYearGroupName,_tmpYearGroupId,_tmpPortraitUrl,_tmpDisplayName,_tmpIsDeleted,_tmpSourceOrgId,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the pooled query returns even on a mapping error.
      _statement.release();
    }
  }

  @Override
  public List<LearnerEntity> getByGroupIds(final List<Integer> groupIds, final int organizationId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The organization checks sit in the join's ON clause. For an INNER JOIN this filters the same
    // way a WHERE clause would: the learner row and the group link must both carry organizationId.
    _stringBuilder.append("SELECT DISTINCT learner_directory.* FROM learner_directory INNER JOIN learner_group ON learner_directory.id = learner_group.learner_id AND learner_directory.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND learner_group.source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND learner_group.group_id IN (");
    // One placeholder per list element. With an empty list no placeholders are appended inside the
    // IN parentheses.
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND learner_directory.is_deleted = 0 ORDER BY learner_directory.display_name");
    final String _sql = _stringBuilder.toString();
    // Two organization arguments plus one per group id. For example, three group ids give five
    // arguments, with the ids at positions 3, 4 and 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 3;
    // Group ids are bound from position 3 in list order. A null element is bound as NULL, and
    // comparing group_id with NULL in IN never matches.
    for (Integer _item : groupIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfYearGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_name");
      final int _cursorIndexOfYearGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_id");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      // Row count after DISTINCT, so a learner in several listed groups appears once.
      final List<LearnerEntity> _result = new ArrayList<LearnerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearnerEntity _item_1;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final String _tmpYearGroupName;
        if (_cursor.isNull(_cursorIndexOfYearGroupName)) {
          _tmpYearGroupName = null;
        } else {
          _tmpYearGroupName = _cursor.getString(_cursorIndexOfYearGroupName);
        }
        final int _tmpYearGroupId;
        _tmpYearGroupId = _cursor.getInt(_cursorIndexOfYearGroupId);
        final String _tmpPortraitUrl;
        if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
          _tmpPortraitUrl = null;
        } else {
          _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_1 = new LearnerEntity(_tmpIdx,_tmpId,_tmpSchoolId,_tmpYearGroupName,_tmpYearGroupId,_tmpPortraitUrl,_tmpDisplayName,_tmpIsDeleted,_tmpSourceOrgId,_tmpParentId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released only after the cursor is closed, in finally.
      _statement.release();
    }
  }

  @Override
  public List<LearnerEntity> getAllByLearnerId(final boolean isTeacher, final int learnerId,
      final int userId, final int organizationId) {
    // The learner id is the first placeholder; the four scope placeholders follow in the order
    // flag, organization, flag, parent.
    final String _sql = "SELECT * FROM learner_directory WHERE id = ? AND ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?)) AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Position 1 takes the learner id, pushing the scope binds to positions 2 through 5.
    _statement.bindLong(_argIndex, learnerId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 4;
    final int _tmp_1;
    _tmp_1 = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    // With isTeacher true, binding userId here has no effect on the result, because its branch
    // already fails on 1 = 0. The same holds for organizationId when isTeacher is false.
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfYearGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_name");
      final int _cursorIndexOfYearGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_id");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final List<LearnerEntity> _result = new ArrayList<LearnerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearnerEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final String _tmpYearGroupName;
        if (_cursor.isNull(_cursorIndexOfYearGroupName)) {
          _tmpYearGroupName = null;
        } else {
          _tmpYearGroupName = _cursor.getString(_cursorIndexOfYearGroupName);
        }
        final int _tmpYearGroupId;
        _tmpYearGroupId = _cursor.getInt(_cursorIndexOfYearGroupId);
        final String _tmpPortraitUrl;
        if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
          _tmpPortraitUrl = null;
        } else {
          _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // The row came through is_deleted = 0, so this converts to false for every returned
        // entity.
        _tmpIsDeleted = _tmp_2 != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item = new LearnerEntity(_tmpIdx,_tmpId,_tmpSchoolId,_tmpYearGroupName,_tmpYearGroupId,_tmpPortraitUrl,_tmpDisplayName,_tmpIsDeleted,_tmpSourceOrgId,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Pooled query released after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<LearnerEntity> getByIds(final boolean isTeacher, final List<Integer> learnerIds,
      final int userId, final int organizationId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list comes before the scope predicate, so the positions of the four scope arguments
    // move with the list size.
    _stringBuilder.append("SELECT * FROM learner_directory WHERE id IN (");
    final int _inputSize = learnerIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND ((");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 AND parent_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(")) AND is_deleted = 0");
    final String _sql = _stringBuilder.toString();
    // List size plus four scope arguments.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids take positions 1 to size in list order; a null id is bound as NULL and matches no row.
    for (Integer _item : learnerIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    // The scope binds start right after the ids. With three ids, the flag goes to 4,
    // organizationId to 5, the flag again to 6 and userId to 7, for seven arguments in total.
    _argIndex = 1 + _inputSize;
    final int _tmp;
    _tmp = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 3 + _inputSize;
    final int _tmp_1;
    _tmp_1 = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfYearGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_name");
      final int _cursorIndexOfYearGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_id");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      // Sized to the rows found, which can be fewer than the ids requested.
      final List<LearnerEntity> _result = new ArrayList<LearnerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearnerEntity _item_1;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final String _tmpYearGroupName;
        if (_cursor.isNull(_cursorIndexOfYearGroupName)) {
          _tmpYearGroupName = null;
        } else {
          _tmpYearGroupName = _cursor.getString(_cursorIndexOfYearGroupName);
        }
        final int _tmpYearGroupId;
        _tmpYearGroupId = _cursor.getInt(_cursorIndexOfYearGroupId);
        final String _tmpPortraitUrl;
        if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
          _tmpPortraitUrl = null;
        } else {
          _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_1 = new LearnerEntity(_tmpIdx,_tmpId,_tmpSchoolId,_tmpYearGroupName,_tmpYearGroupId,_tmpPortraitUrl,_tmpDisplayName,_tmpIsDeleted,_tmpSourceOrgId,_tmpParentId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally after the cursor closes.
      _statement.release();
    }
  }

  @Override
  public LearnerEntity fetchIncludeDeleted(final boolean isTeacher, final int learnerId,
      final int userId, final int organizationId) {
    // Same predicate as getById minus the is_deleted filter.
    final String _sql = "SELECT * FROM learner_directory WHERE id = ? AND ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, learnerId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 4;
    final int _tmp_1;
    _tmp_1 = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfYearGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_name");
      final int _cursorIndexOfYearGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_id");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final LearnerEntity _result;
      // Only the first row is read. With no ORDER BY, which row comes first when several match is
      // not fixed; no match leaves the result null.
      if(_cursor.moveToFirst()) {
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final String _tmpYearGroupName;
        if (_cursor.isNull(_cursorIndexOfYearGroupName)) {
          _tmpYearGroupName = null;
        } else {
          _tmpYearGroupName = _cursor.getString(_cursorIndexOfYearGroupName);
        }
        final int _tmpYearGroupId;
        _tmpYearGroupId = _cursor.getInt(_cursorIndexOfYearGroupId);
        final String _tmpPortraitUrl;
        if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
          _tmpPortraitUrl = null;
        } else {
          _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result = new LearnerEntity(_tmpIdx,_tmpId,_tmpSchoolId,_tmpYearGroupName,_tmpYearGroupId,_tmpPortraitUrl,_tmpDisplayName,_tmpIsDeleted,_tmpSourceOrgId,_tmpParentId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Pooled query released after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllDeletedLearnerId(final boolean isTeacher, final int userId,
      final int organizationId) {
    // Four scope placeholders and no learner id: flag, organizationId, flag, userId.
    final String _sql = "SELECT id FROM learner_directory WHERE ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?)) AND is_deleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 3;
    final int _tmp_1;
    _tmp_1 = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows are not mapped to entities: only the id column is read.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // The query selects a single column, so it is read at index 0. A NULL id becomes a null
        // element rather than 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      // Empty when the scope holds no soft-deleted learners.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LearnerEntity getById(final boolean isTeacher, final int learnerId, final int userId,
      final int organizationId) {
    // Five placeholders: learner id, then flag, organizationId, flag, userId.
    final String _sql = "SELECT * FROM learner_directory WHERE id = ? AND ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?)) AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, learnerId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 4;
    final int _tmp_1;
    _tmp_1 = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfYearGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_name");
      final int _cursorIndexOfYearGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_group_id");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final LearnerEntity _result;
      // Reads just the first row, and a miss yields null. Without ORDER BY, duplicate matches give
      // no fixed choice of row.
      if(_cursor.moveToFirst()) {
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final String _tmpYearGroupName;
        if (_cursor.isNull(_cursorIndexOfYearGroupName)) {
          _tmpYearGroupName = null;
        } else {
          _tmpYearGroupName = _cursor.getString(_cursorIndexOfYearGroupName);
        }
        final int _tmpYearGroupId;
        _tmpYearGroupId = _cursor.getInt(_cursorIndexOfYearGroupId);
        final String _tmpPortraitUrl;
        if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
          _tmpPortraitUrl = null;
        } else {
          _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result = new LearnerEntity(_tmpIdx,_tmpId,_tmpSchoolId,_tmpYearGroupName,_tmpYearGroupId,_tmpPortraitUrl,_tmpDisplayName,_tmpIsDeleted,_tmpSourceOrgId,_tmpParentId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally, after the cursor closes, on both the hit and the miss path.
      _statement.release();
    }
  }

  // Empty because every column maps directly to an int, a string or the integer-backed boolean, so
  // this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
