/*
 * Saves, updates, removes and reads the key–value notes attached to an observation in the
 * observation_note table. Each note carries a nullable key and value, a position and the
 * observation id. The insert and update adapters bind these in the same order, and the update adds
 * the id again for its WHERE clause. Each write runs in its own transaction that is rolled back if
 * a statement throws, and the read maps every row back to an entity with nulls kept.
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

import com.selverex.tobap.db.entity.ObservationNoteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ObservationNoteDao_Impl implements ObservationNoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ObservationNoteEntity> __insertionAdapterOfObservationNoteEntity;

  // Applies UPDATE to each note by its id; notes whose id has no row change nothing.
  private final EntityDeletionOrUpdateAdapter<ObservationNoteEntity> __updateAdapterOfObservationNoteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByObservationId;

  public ObservationNoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObservationNoteEntity = new EntityInsertionAdapter<ObservationNoteEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so new notes are not stored under key 0; OR REPLACE swaps
        // out a row that clashes on a unique or primary key.
        return "INSERT OR REPLACE INTO `observation_note` (`id`,`key`,`value`,`position`,`observation_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationNoteEntity value) {
        stmt.bindLong(1, value.getId());
        // A null key or value is bound as SQL NULL, since bindString cannot take null.
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getPosition());
        stmt.bindLong(5, value.getObservationId());
      }
    };
    this.__updateAdapterOfObservationNoteEntity = new EntityDeletionOrUpdateAdapter<ObservationNoteEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so with id 9 the row with id 9 is rewritten in place. OR
        // REPLACE removes another row if the new values clash on one of its unique keys.
        return "UPDATE OR REPLACE `observation_note` SET `id` = ?,`key` = ?,`value` = ?,`position` = ?,`observation_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationNoteEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getPosition());
        stmt.bindLong(5, value.getObservationId());
        // The sixth parameter fills WHERE id = ?, so the note's own id selects the row.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByObservationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observation_note WHERE observation_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ObservationNoteEntity> notes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every note in the list is inserted in one transaction; one failure undoes the rest.
      __insertionAdapterOfObservationNoteEntity.insert(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<ObservationNoteEntity> notes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per note; its count of changed rows is dropped here.
      __updateAdapterOfObservationNoteEntity.handleMultiple(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByObservationId(final long observationId) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction and released in finally, so the shared statement is free again
    // even if the delete fails.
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
  public List<ObservationNoteEntity> getAllByObservationId(final long observationId) {
    // No ORDER BY is given, so the query does not fix row order; callers that need notes in
    // position order have to sort by position.
    final String _sql = "SELECT * FROM observation_note WHERE observation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, observationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by column name once; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
      final List<ObservationNoteEntity> _result = new ArrayList<ObservationNoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObservationNoteEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpKey;
        // NULL key or value columns come back as null strings instead of being read with
        // getString.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final int _tmpPosition;
        // Position is read as int though it was bound with bindLong.
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpObservationId;
        _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
        _item = new ObservationNoteEntity(_tmpId,_tmpKey,_tmpValue,_tmpPosition,_tmpObservationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No column needs a type converter.
    return Collections.emptyList();
  }
}
