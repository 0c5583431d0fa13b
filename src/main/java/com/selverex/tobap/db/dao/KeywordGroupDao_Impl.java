/*
 * Keeps per-organization keyword groups in the keyword_group table: a batch insert-or-replace, a
 * delete of all groups of one organization, and a query returning all of them. Writes run inside
 * transactions on the database given to the constructor. The query builds each KeywordGroupEntity
 * through its four-argument constructor rather than through setters.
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

import com.selverex.tobap.db.entity.KeywordGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeywordGroupDao_Impl implements KeywordGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeywordGroupEntity> __insertionAdapterOfKeywordGroupEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KeywordGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeywordGroupEntity = new EntityInsertionAdapter<KeywordGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL for an idx of 0, so new groups carrying idx 0 are inserted
        // without an explicit idx, while a nonzero idx replaces any clashing row.
        return "INSERT OR REPLACE INTO `keyword_group` (`idx`,`id`,`name`,`source_org_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeywordGroupEntity value) {
        // Parameter numbers must follow the column list in the query: idx, id, name,
        // source_org_id.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSourceOrgId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM keyword_group WHERE source_org_id = ?";
        return _query;
      }
    };
  }

  // The whole list is written in one transaction; an exception on any entity rolls back every
  // insert made by this call.
  @Override
  public void insertAll(final List<KeywordGroupEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeywordGroupEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every keyword group of the organization; the statement is released in finally so the
  // shared slot is freed even when the delete throws.
  @Override
  public void deleteAll(final int organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, organizationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The query has no ORDER BY, so callers must not rely on row order; an organization without
  // groups yields an empty list.
  @Override
  public List<KeywordGroupEntity> getAllByOrganizationId(final int organizationId) {
    final String _sql = "SELECT * FROM keyword_group WHERE source_org_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    // Column positions are looked up by name once and reused for every row; a missing column
    // throws before any row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final List<KeywordGroupEntity> _result = new ArrayList<KeywordGroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeywordGroupEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        // Values are passed in the constructor's order (idx, id, name, sourceOrgId); changing the
        // entity's constructor order without changing this call would assign fields wrongly.
        _item = new KeywordGroupEntity(_tmpIdx,_tmpId,_tmpName,_tmpSourceOrgId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because all four columns map directly to int or String without any
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
