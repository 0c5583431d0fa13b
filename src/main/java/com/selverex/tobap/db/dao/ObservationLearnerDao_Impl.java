/*
 * Stores and reads the links between an observation and its learners in the observation_learner
 * table through Room. The constructor prepares one insert adapter and two reusable delete
 * statements, all tied to the same RoomDatabase. Every write wraps its statement in a transaction
 * that commits only when the statement finishes without throwing. Reads bind the observation id
 * into a pooled query, walk the cursor, and close and release both in a finally block. Deleting
 * one link needs both the observation id and the learner id, while the wider delete clears every
 * learner of one observation.
 */
package com.selverex.tobap.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selverex.tobap.db.entity.ObservationLearnerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ObservationLearnerDao_Impl implements ObservationLearnerDao {
  // Database that owns every statement here; all transactions and queries run on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ObservationLearnerEntity> __insertionAdapterOfObservationLearnerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByObservationId;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ObservationLearnerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObservationLearnerEntity = new EntityInsertionAdapter<ObservationLearnerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with id 0 never writes the literal
        // key 0. With OR REPLACE, a row that clashes on a unique or primary key is deleted and the
        // new one takes its place.
        return "INSERT OR REPLACE INTO `observation_learner` (`id`,`observation_id`,`learner_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationLearnerEntity value) {
        // Parameter indexes follow the column order of the INSERT: id, observation_id, learner_id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObservationId());
        stmt.bindLong(3, value.getLearnerId());
      }
    };
    this.__preparedStmtOfDeleteAllByObservationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observation_learner WHERE observation_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observation_learner WHERE observation_id = ? AND learner_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ObservationLearnerEntity learner) {
    // Checked before the transaction opens, so a blocking call made inside a suspending
    // transaction fails at once instead of mixing with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfObservationLearnerEntity.insert(learner);
      // Without this mark endTransaction rolls back, so an exception from the insert leaves the
      // table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ObservationLearnerEntity> bounds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row fails, none of them stay; an
      // empty list commits with no change.
      __insertionAdapterOfObservationLearnerEntity.insert(bounds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByObservationId(final long observationId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and released in the finally
    // block, so the next call can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByObservationId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, observationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByObservationId.release(_stmt);
    }
  }

  @Override
  public void delete(final long observationId, final int learnerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, observationId);
    _argIndex = 2;
    // The int learner id is widened to long for binding. Both values must match for a row to go,
    // e.g. observation 7 with learner 3 removes only that pair.
    _stmt.bindLong(_argIndex, learnerId);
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
  public void deleteByObservationId(final long observationId) {
    __db.assertNotSuspendingTransaction();
    // Uses the same prepared statement as deleteAllByObservationId, so both methods remove every
    // learner row of the observation.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByObservationId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, observationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByObservationId.release(_stmt);
    }
  }

  @Override
  public void deleteByObservationIdAndLearnerId(final long observationId, final int learnerId) {
    __db.assertNotSuspendingTransaction();
    // Shares the prepared statement of delete and has the same effect.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, observationId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, learnerId);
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
  public List<Integer> getAllLearnerIdsByObservationId(final long observationId) {
    final String _sql = "SELECT learner_id FROM observation_learner WHERE observation_id = ?";
    // Takes a pooled query with room for one argument; release in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, observationId);
    __db.assertNotSuspendingTransaction();
    // Asks for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL learner_id becomes a null element, so the list can hold nulls; an observation
        // with no rows yields an empty list.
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
  public int getLearnerCountByObservationId(final long observationId) {
    // COUNT(learner_id) skips NULL learner ids: rows with learner ids 3, NULL and 5 give 2.
    final String _sql = "SELECT COUNT(learner_id) FROM observation_learner WHERE observation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, observationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row even when nothing matches, giving 0 then; the fallback
      // only covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // None of the columns here need a type converter.
    return Collections.emptyList();
  }
}
