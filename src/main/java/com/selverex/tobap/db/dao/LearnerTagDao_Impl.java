/*
 * Keeps learner_tag rows, each holding one text tag for a learner, and lists the tags either per
 * learner or across all learners. Every delete and read is scoped by isTeacher. When it is true,
 * rows are matched on source_org_id against organizationId; when it is false, on parent_id against
 * parentId. Fixed-shape deletes reuse statements compiled once. clearForDeletedLearners builds its
 * SQL per call to fit the number of ids. Writes each run in a transaction, and reads release their
 * cursor and query in finally.
 */
package com.selverex.tobap.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selverex.tobap.db.entity.LearnerTagEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LearnerTagDao_Impl implements LearnerTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LearnerTagEntity> __insertionAdapterOfLearnerTagEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByLearnerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LearnerTagDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLearnerTagEntity = new EntityInsertionAdapter<LearnerTagEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL rather than storing 0 as the key, and OR REPLACE
        // overwrites a row that clashes on a key instead of failing.
        return "INSERT OR REPLACE INTO `learner_tag` (`id`,`learner_id`,`tag`,`source_org_id`,`parent_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LearnerTagEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLearnerId());
        // A null tag is stored as SQL NULL, and reads give it back as null.
        if (value.getTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTag());
        }
        stmt.bindLong(4, value.getSourceOrgId());
        stmt.bindLong(5, value.getParentId());
      }
    };
    this.__preparedStmtOfDeleteByLearnerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag appears in both OR branches and gets the same 0 or 1. For example, isTeacher
        // false, organization 4 and parent 8 bind 0, 4, 0, 8. Only parent_id = 8 holds as a
        // condition, so organization 4 is ignored.
        final String _query = "DELETE FROM learner_tag WHERE learner_id = ?  AND ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?))";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This uses the same scoping with no learner filter, so it removes every tag row for one
        // organization, or for one parent.
        final String _query = "DELETE FROM learner_tag WHERE ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?))";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<LearnerTagEntity> learnerTags) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction; if any insert throws, none of the rows remain.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLearnerTagEntity.insert(learnerTags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLearnerId(final boolean isTeacher, final int learnerId, final int parentId,
      final int organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLearnerId.acquire();
    int _argIndex = 1;
    // The binds follow the order of placeholders in the SQL text: learner, flag, organization,
    // flag, parent.
    _stmt.bindLong(_argIndex, learnerId);
    _argIndex = 2;
    // The boolean is bound as 1 or 0 because SQLite compares it with the integer literals in the
    // query.
    final int _tmp = isTeacher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, organizationId);
    _argIndex = 4;
    final int _tmp_1 = isTeacher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, parentId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released after the transaction ends, even on failure, so it can be
      // acquired again.
      __preparedStmtOfDeleteByLearnerId.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final boolean isTeacher, final int parentId, final int organizationId) {
    // The arguments start at the flag, because this query has no learner placeholder.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    final int _tmp = isTeacher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, organizationId);
    _argIndex = 3;
    final int _tmp_1 = isTeacher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, parentId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LearnerTagEntity> getAllByLearnerId(final boolean isTeacher, final int learnerId,
      final int parentId, final int organizationId) {
    // The filter matches the one in deleteByLearnerId, so this returns exactly the rows that call
    // would delete.
    final String _sql = "SELECT * FROM learner_tag WHERE learner_id = ?  AND ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, learnerId);
    _argIndex = 2;
    final int _tmp = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 4;
    final int _tmp_1 = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; if a column is missing, this throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLearnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "learner_id");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final List<LearnerTagEntity> _result = new ArrayList<LearnerTagEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LearnerTagEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpLearnerId;
        _tmpLearnerId = _cursor.getInt(_cursorIndexOfLearnerId);
        final String _tmpTag;
        // A NULL tag column becomes a null field rather than an empty string.
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        // The constructor arguments follow the entity's field order: id, learner, tag,
        // organization, parent.
        _item = new LearnerTagEntity(_tmpId,_tmpLearnerId,_tmpTag,_tmpSourceOrgId,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing the cursor and query in finally frees them whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllTags(final boolean isTeacher, final int parentId,
      final int organizationId) {
    // DISTINCT gives each tag once across all learners in scope, sorted by tag. SQLite orders NULL
    // before any text, so a stored null tag comes first as a single null entry.
    final String _sql = "SELECT DISTINCT tag FROM learner_tag WHERE ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?)) ORDER BY tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 3;
    final int _tmp_1 = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the number of distinct tags the query returned.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearForDeletedLearners(final boolean isTeacher, final List<Integer> learnerIds,
      final int parentId, final int organizationId) {
    __db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per learner id, so the SQL differs with list size and is
    // compiled per call. For example, three ids give IN (?,?,?), with the flag and scope arguments
    // at positions 4 to 7.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM learner_tag WHERE learner_id IN (");
    final int _inputSize = learnerIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  AND ((");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND source_org_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 AND parent_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : learnerIds) {
      // A null id binds as NULL, which equals no learner_id, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The fixed arguments follow the list directly; their positions move with its size.
    _argIndex = 1 + _inputSize;
    final int _tmp = isTeacher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, organizationId);
    _argIndex = 3 + _inputSize;
    final int _tmp_1 = isTeacher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 4 + _inputSize;
    _stmt.bindLong(_argIndex, parentId);
    // The delete runs in its own transaction, which is ended in finally.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list is empty because the columns are only ints and a String, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
