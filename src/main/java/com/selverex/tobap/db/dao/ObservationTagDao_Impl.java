/*
 * Stores and reads tags attached to observations in the observation_tag table, for the
 * ObservationTagDao interface. The constructor builds one insert adapter and one reusable delete
 * statement over the shared RoomDatabase. Single insert, batch insert and delete each run in their
 * own transaction, rolled back if the statement throws. The two reads either map whole rows into
 * ObservationTagEntity objects or return only the tag strings, sorted.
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

import com.selverex.tobap.db.entity.ObservationTagEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ObservationTagDao_Impl implements ObservationTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ObservationTagEntity> insertionAdapterOfObservationTagEntity;

  private final SharedSQLiteStatement preparedStmtOfDeleteByObservationId;

  public ObservationTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapterOfObservationTagEntity = new EntityInsertionAdapter<ObservationTagEntity>(__db) {
      @Override
      public String createQuery() {
        // With nullif(?, 0), an entity whose id is 0 is written with a NULL id, while one carrying
        // an existing id replaces that row because of OR REPLACE.
        return "INSERT OR REPLACE INTO `observation_tag` (`id`,`tag`,`observation_id`,`source_org_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObservationTagEntity value) {
        // Parameters follow the column list: 1 id, 2 tag, bound as NULL when the tag is null, 3
        // observation_id, 4 source_org_id.
        stmt.bindLong(1, value.getId());
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
        stmt.bindLong(3, value.getObservationId());
        stmt.bindLong(4, value.getSourceOrgId());
      }
    };
    this.preparedStmtOfDeleteByObservationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observation_tag WHERE observation_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ObservationTagEntity observationTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-entity path with the same commit-or-roll-back handling as insertAll.
      insertionAdapterOfObservationTagEntity.insert(observationTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ObservationTagEntity> observationTags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure part way leaves none of the list
      // stored.
      insertionAdapterOfObservationTagEntity.insert(observationTags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByObservationId(final long observationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteByObservationId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, observationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned in finally, so a failed delete does not keep the shared statement checked out.
      preparedStmtOfDeleteByObservationId.release(_stmt);
    }
  }

  @Override
  public List<ObservationTagEntity> getAllByObservationId(final long observationId) {
    final String _sql = "SELECT * FROM observation_tag WHERE observation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, observationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looked up by name before the loop; a missing column throws instead of producing incomplete
      // entities.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final List<ObservationTagEntity> _result = new ArrayList<ObservationTagEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ObservationTagEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final long _tmpObservationId;
        _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
        final int _tmpSourceOrgId;
        // observation_id is read as long and source_org_id as int, in the order the constructor
        // takes them: id, tag, observationId, sourceOrgId.
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item = new ObservationTagEntity(_tmpId,_tmpTag,_tmpObservationId,_tmpSourceOrgId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllTagsByObservationId(final long observationId) {
    // Sorted by tag text, and under SQLite's ascending order any NULL tags come first.
    final String _sql = "SELECT tag FROM observation_tag WHERE observation_id = ?  ORDER BY observation_tag.tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, observationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Only one column is selected, so index 0 is the tag. A NULL tag is kept as a null element
        // rather than skipped, so the list size equals the number of matching rows.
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

  // Empty because the only columns are numbers and text, which need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
