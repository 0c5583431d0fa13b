/*
 * Keeps learner_group links between learner ids and group ids and answers which groups a learner
 * belongs to. Every delete and read scopes rows by a flag. When isTeacher is true, only
 * source_org_id is compared with organizationId; when it is false, only parent_id is compared with
 * parentId, and the other id has no effect. Fixed-shape deletes reuse statements compiled once.
 * clearForDeletedLearners builds its SQL on each call, because its placeholder count follows the
 * list size. Writes run in their own transaction, and reads close their cursor before returning.
 */
package com.selverex.tobap.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selverex.tobap.db.entity.LearnerGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LearnerGroupDao_Impl implements LearnerGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LearnerGroupEntity> __insertionAdapterOfLearnerGroupEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByLearner;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LearnerGroupDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLearnerGroupEntity = new EntityInsertionAdapter<LearnerGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL rather than 0, and OR REPLACE lets a row that
        // clashes on a key overwrite the existing one.
        return "INSERT OR REPLACE INTO `learner_group` (`id`,`learner_id`,`group_id`,`source_org_id`,`parent_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LearnerGroupEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLearnerId());
        stmt.bindLong(3, value.getGroupId());
        stmt.bindLong(4, value.getSourceOrgId());
        stmt.bindLong(5, value.getParentId());
      }
    };
    this.__preparedStmtOfDeleteByLearner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is tested once in each branch of the OR. For example, with isTeacher true,
        // organization 7 and parent 3, the flag binds are 1 and 1. The first branch becomes 1 = 1
        // AND source_org_id = 7, and the second becomes 1 = 0, which fails, so parent 3 is
        // ignored. With false, only parent_id = 3 applies.
        final String _query = "DELETE FROM learner_group WHERE learner_id = ? AND ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?))";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This uses the same scoping with no learner filter, so it clears every link of one
        // organization, or of one parent.
        final String _query = "DELETE FROM learner_group WHERE ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?))";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<LearnerGroupEntity> learnerGroups) {
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction; a failure part way rolls back the rows
    // already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLearnerGroupEntity.insert(learnerGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLearner(final boolean isTeacher, final int learnerId, final int parentId,
      final int organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLearner.acquire();
    int _argIndex = 1;
    // Placeholders are numbered in the order they appear in the SQL text: learner, flag,
    // organization, flag, parent. Editing the query means renumbering these binds.
    _stmt.bindLong(_argIndex, learnerId);
    _argIndex = 2;
    // SQLite has no boolean type, so the flag is bound as 1 or 0 to match the literal comparisons
    // in the query.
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
      // The shared statement is returned even if the delete throws, so the next call can acquire
      // it.
      __preparedStmtOfDeleteByLearner.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final boolean isTeacher, final int parentId, final int organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // The arguments shift down by one from deleteByLearner, because this query has no learner
    // placeholder.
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
  public List<Integer> getGroupsByLearnerId(final boolean isTeacher, final int learnerId,
      final int parentId, final int organizationId) {
    // No ORDER BY is given, so the ids come back in whatever order SQLite yields. Duplicates are
    // kept if several rows link the same learner and group.
    final String _sql = "SELECT group_id FROM learner_group WHERE learner_id = ? AND ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?))";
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
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL group_id becomes a null element rather than 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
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
  public Integer getGroupByLearnerIdAndGroupId(final boolean isTeacher, final int learnerId,
      final int groupId, final int parentId, final int organizationId) {
    // group_id must equal the bound groupId, so any match returns that same groupId. The call
    // works as an existence check, where null means no matching link.
    final String _sql = "SELECT group_id FROM learner_group WHERE learner_id = ? AND group_id = ? AND ((? = 1 AND source_org_id = ?) OR (? = 0 AND parent_id = ?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, learnerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 3;
    final int _tmp = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 5;
    final int _tmp_1 = isTeacher ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 6;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Only the first row is read; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final Integer _tmp_2;
        if (_cursor.isNull(0)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(0);
        }
        _result = _tmp_2;
      } else {
        _result = null;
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
    // The SQL is built per call because the IN list needs one placeholder per learner id. For
    // example, ids [5, 9] give IN (?,?), with the ids at positions 1 and 2, then flag 3,
    // organization 4, flag 5 and parent 6.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM learner_group WHERE learner_id IN (");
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
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : learnerIds) {
      // A null id binds as NULL. learner_id = NULL is never true, so such an entry matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The fixed arguments start right after the list, so their positions move with the list size.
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
    // The delete runs in its own transaction, which ends in finally whether or not it succeeds.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list is empty because every column here is an int, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
