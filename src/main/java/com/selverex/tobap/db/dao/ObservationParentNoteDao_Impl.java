/*
 * Persists and reads rows of the observation_parent_note table for the ObservationParentNoteDao
 * interface, on top of the RoomDatabase passed to the constructor. The constructor prepares one
 * insert adapter and two reusable delete statements, all bound to that database. Writes run inside
 * a transaction that commits only if the statement finishes without throwing. The two reads run a
 * bound SELECT and map each cursor row into a new ObservationParentNoteEntity. Each public method
 * that touches the database first checks it is not inside a suspending transaction, and always
 * hands back its statement, and its cursor for reads, in a finally block.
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

import com.selverex.tobap.db.entity.ObservationParentNoteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ObservationParentNoteDao_Impl implements ObservationParentNoteDao {
  private final RoomDatabase __db;

  // Writes each entity with INSERT OR REPLACE, so a row that clashes with an existing key is
  // replaced instead of making the insert fail.
  private final EntityInsertionAdapter<ObservationParentNoteEntity> insertionAdapterOfObservationParentNoteEntity;

  // Compiled once and reused across calls; every acquire must be paired with a release so the next
  // caller can take the statement.
  private final SharedSQLiteStatement preparedStmtOfDeleteByObservationId;

  private final SharedSQLiteStatement preparedStmtOfDeleteById;

  public ObservationParentNoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapterOfObservationParentNoteEntity = new EntityInsertionAdapter<ObservationParentNoteEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an unsaved entity with id 0 is written
        // without an explicit id, while any other id is written as given and replaces the row
        // holding it.
        return "INSERT OR REPLACE INTO `observation_parent_note` (`id`,`observation_id`,`key`,`parent_id`,`parent_name`,`value`,`position`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationParentNoteEntity value) {
        // Parameter order follows the column list above: 1 id, 2 observation_id, 3 key, 4
        // parent_id, 5 parent_name, 6 value, 7 position. The three String fields get bindNull
        // instead of bindString when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObservationId());
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        stmt.bindLong(4, value.getParentId());
        if (value.getParentName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue());
        }
        stmt.bindLong(7, value.getPosition());
      }
    };
    this.preparedStmtOfDeleteByObservationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observation_parent_note WHERE observation_id = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from observation_parent_note WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ObservationParentNoteEntity> notes) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the batch. An empty list commits a
    // transaction that writes nothing.
    __db.beginTransaction();
    try {
      insertionAdapterOfObservationParentNoteEntity.insert(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByObservationId(final long observationId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; its argument is rebound on every call, so an earlier
    // observationId never carries over.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteByObservationId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, observationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction and even when the delete throws, so the shared statement is
      // always returned.
      preparedStmtOfDeleteByObservationId.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The int id is widened to long for binding; an id with no matching row deletes nothing and
    // does not throw.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<ObservationParentNoteEntity> getAllByObservationId(final long observationId) {
    final String _sql = "SELECT * FROM observation_parent_note WHERE observation_id = ?";
    // The 1 is the number of bound arguments; this pooled query object is handed back with release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, observationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, so the column order of SELECT * does
      // not matter; a missing column throws here instead of yielding partial entities.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      // Sized from the row count; an observation with no notes gives an empty list, never null.
      final List<ObservationParentNoteEntity> _result = new ArrayList<ObservationParentNoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObservationParentNoteEntity _item;
        final int _tmpId;
        // id, parent_id and position are read as int and observation_id as long, matching the
        // types the entity constructor takes.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpObservationId;
        _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
        final String _tmpKey;
        // Nullable text columns are checked first so that a NULL reaches the entity as null.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpParentName;
        if (_cursor.isNull(_cursorIndexOfParentName)) {
          _tmpParentName = null;
        } else {
          _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        // Argument order follows the column reads: a row (5, 12, 'k', 3, 'n', 'v', 0) becomes id
        // 5, observationId 12, key 'k', parentId 3, parentName 'n', value 'v', position 0.
        _item = new ObservationParentNoteEntity(_tmpId,_tmpObservationId,_tmpKey,_tmpParentId,_tmpParentName,_tmpValue,_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ObservationParentNoteEntity> getAllByObservationAndParentId(final long observationId,
      final int parentId) {
    // Same mapping as getAllByObservationId, narrowed to one parent: observationId is bound at 1
    // and parentId at 2. With no ORDER BY, row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM observation_parent_note WHERE observation_id = ? AND parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, observationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final List<ObservationParentNoteEntity> _result = new ArrayList<ObservationParentNoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObservationParentNoteEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpObservationId;
        _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpParentName;
        if (_cursor.isNull(_cursorIndexOfParentName)) {
          _tmpParentName = null;
        } else {
          _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item = new ObservationParentNoteEntity(_tmpId,_tmpObservationId,_tmpKey,_tmpParentId,_tmpParentName,_tmpValue,_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column here is a number or text, so no type converter is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
