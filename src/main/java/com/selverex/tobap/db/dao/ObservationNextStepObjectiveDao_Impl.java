/*
 * Keeps the next-step objectives chosen for an observation in the observation_next_step_objective
 * table, one row per observation and objective pair. Inserts go through an adapter built in the
 * constructor and deletes through two shared prepared statements. The read turns each row of a
 * SELECT * into an entity. Writes run inside a transaction that commits only on success, and every
 * acquired statement or cursor is released in a finally block.
 */
package com.selverex.tobap.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selverex.tobap.db.entity.ObservationNextStepObjectiveEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ObservationNextStepObjectiveDao_Impl implements ObservationNextStepObjectiveDao {
  // All adapters and statements below are bound to this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ObservationNextStepObjectiveEntity> __insertionAdapterOfObservationNextStepObjectiveEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByObservationId;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ObservationNextStepObjectiveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObservationNextStepObjectiveEntity = new EntityInsertionAdapter<ObservationNextStepObjectiveEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif, so a fresh entity does not claim key 0. OR
        // REPLACE drops any existing row that clashes on a unique or primary key before writing.
        return "INSERT OR REPLACE INTO `observation_next_step_objective` (`id`,`observation_id`,`objective_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationNextStepObjectiveEntity value) {
        // Indexes 1 to 3 match id, observation_id and objective_id in the column list.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObservationId());
        stmt.bindLong(3, value.getObjectiveId());
      }
    };
    this.__preparedStmtOfDeleteByObservationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observation_next_step_objective WHERE observation_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observation_next_step_objective WHERE observation_id = ? AND objective_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ObservationNextStepObjectiveEntity objective) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfObservationNextStepObjectiveEntity.insert(objective);
      // Commits only after the insert returns; an exception skips this and endTransaction rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ObservationNextStepObjectiveEntity> bounds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction, so a failure partway leaves none of the list
      // written.
      __insertionAdapterOfObservationNextStepObjectiveEntity.insert(bounds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByObservationId(final long observationId) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction opens and released in finally, so the shared statement stays
    // reusable after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByObservationId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, observationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByObservationId.release(_stmt);
    }
  }

  @Override
  public void delete(final long observationId, final int objectiveId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, observationId);
    _argIndex = 2;
    // The objective id is an int widened to long; only the row with both ids matching is removed.
    _stmt.bindLong(_argIndex, objectiveId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ObservationNextStepObjectiveEntity> getAllByObservationId(final long observationId) {
    final String _sql = "SELECT * FROM observation_next_step_objective WHERE observation_id = ?";
    // Pooled query sized for one argument, given back by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, observationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop, because SELECT * does not fix
      // their positions here; a missing column throws at this point.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
      final int _cursorIndexOfObjectiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_id");
      // The list is sized to the row count; no rows give an empty list.
      final List<ObservationNextStepObjectiveEntity> _result = new ArrayList<ObservationNextStepObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObservationNextStepObjectiveEntity _item;
        final int _tmpId;
        // The id and objective id are read as int and the observation id as long, to match the
        // entity constructor.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpObservationId;
        _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
        final int _tmpObjectiveId;
        _tmpObjectiveId = _cursor.getInt(_cursorIndexOfObjectiveId);
        _item = new ObservationNextStepObjectiveEntity(_tmpId,_tmpObservationId,_tmpObjectiveId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed for these columns.
    return Collections.emptyList();
  }
}
