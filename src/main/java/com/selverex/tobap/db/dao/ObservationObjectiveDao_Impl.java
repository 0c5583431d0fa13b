/*
 * Links objectives to observations in the observation_objective table, one row per observation and
 * objective pair. The constructor builds an insert adapter, an update adapter keyed on id, and two
 * shared delete statements: one for all objectives of an observation and one for a single pair.
 * Each write wraps its statement in a transaction that commits only after it returns. Each read or
 * delete releases its cursor, query or statement in a finally block so they can be reused.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selverex.tobap.db.entity.ObservationObjectiveEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ObservationObjectiveDao_Impl implements ObservationObjectiveDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ObservationObjectiveEntity> __insertionAdapterOfObservationObjectiveEntity;

  // Rewrites a row chosen by the entity's id; used by updateAll.
  private final EntityDeletionOrUpdateAdapter<ObservationObjectiveEntity> __updateAdapterOfObservationObjectiveEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByObservationId;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ObservationObjectiveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObservationObjectiveEntity = new EntityInsertionAdapter<ObservationObjectiveEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL via nullif, so new links are not stored under key 0; OR REPLACE
        // first deletes an existing row that clashes on a unique or primary key.
        return "INSERT OR REPLACE INTO `observation_objective` (`id`,`observation_id`,`objective_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationObjectiveEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObservationId());
        stmt.bindLong(3, value.getObjectiveId());
      }
    };
    this.__updateAdapterOfObservationObjectiveEntity = new EntityDeletionOrUpdateAdapter<ObservationObjectiveEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears as both a new value and the WHERE key, so a link keeps its id while its
        // observation or objective changes.
        return "UPDATE OR REPLACE `observation_objective` SET `id` = ?,`observation_id` = ?,`objective_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationObjectiveEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObservationId());
        stmt.bindLong(3, value.getObjectiveId());
        // The fourth parameter is the WHERE id, taken from the same entity as the first.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByObservationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observation_objective WHERE observation_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observation_objective WHERE observation_id = ? AND objective_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ObservationObjectiveEntity objective) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Committed only after the insert returns; if it throws, endTransaction rolls back.
      __insertionAdapterOfObservationObjectiveEntity.insert(objective);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ObservationObjectiveEntity> bounds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failing row leaves none of them in place; an
      // empty list writes nothing.
      __insertionAdapterOfObservationObjectiveEntity.insert(bounds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<ObservationObjectiveEntity> bounds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each entity by its id; an id with no row changes nothing, and the changed-row
      // count is not returned.
      __updateAdapterOfObservationObjectiveEntity.handleMultiple(bounds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByObservationId(final long observationId) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction opens and released in finally, so the shared statement stays
    // usable after an error.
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
    // The objective id is widened from int to long, and both ids must match. For example,
    // observation 4 with objective 2 leaves objective 5 of observation 4 in place.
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
  public List<ObservationObjectiveEntity> getAllByObservationId(final long observationId) {
    final String _sql = "SELECT * FROM observation_objective WHERE observation_id = ?";
    // Pooled query for one argument, returned to the pool by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, observationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looked up by name once before the loop; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
      final int _cursorIndexOfObjectiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_id");
      final List<ObservationObjectiveEntity> _result = new ArrayList<ObservationObjectiveEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObservationObjectiveEntity _item;
        final int _tmpId;
        // The id and objective id are read as int and the observation id as long, matching the
        // entity constructor.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpObservationId;
        _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
        final int _tmpObjectiveId;
        _tmpObjectiveId = _cursor.getInt(_cursorIndexOfObjectiveId);
        _item = new ObservationObjectiveEntity(_tmpId,_tmpObservationId,_tmpObjectiveId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed.
    return Collections.emptyList();
  }
}
