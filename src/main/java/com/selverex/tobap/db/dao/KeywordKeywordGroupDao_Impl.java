/*
 * Stores and reads keyword_keyword_group rows, each linking a keyword name to a keyword group id
 * under a source organization id. Inserts go through one insertion adapter. Deletes by
 * organization go through one compiled statement that is reused across calls. Reads run a fresh
 * query and map each cursor row back into a KeywordKeywordGroupEntity. Each write runs in its own
 * transaction on the shared RoomDatabase.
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

import com.selverex.tobap.db.entity.KeywordKeywordGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeywordKeywordGroupDao_Impl implements KeywordKeywordGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeywordKeywordGroupEntity> __insertionAdapterOfKeywordKeywordGroupEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KeywordKeywordGroupDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Turns each entity into one INSERT OR REPLACE, so a row that clashes with an existing key
    // overwrites that row instead of failing the batch.
    this.__insertionAdapterOfKeywordKeywordGroupEntity = new EntityInsertionAdapter<KeywordKeywordGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL instead of storing 0 as the key, so a new entity
        // built with id 0 does not take key 0.
        return "INSERT OR REPLACE INTO `keyword_keyword_group` (`id`,`keyword_group_id`,`keyword_name`,`source_org_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final KeywordKeywordGroupEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getKeywordGroupId());
        // Keyword name is the only nullable column in this table; a null name is stored as SQL
        // NULL.
        if (value.getKeywordName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeywordName());
        }
        stmt.bindLong(4, value.getSourceOrgId());
      }
    };
    // This statement is compiled once and handed out by acquire and release in deleteAll, so
    // repeated deletes do not recompile the SQL.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM keyword_keyword_group WHERE source_org_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<KeywordKeywordGroupEntity> keywordKeywordGroups) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeywordKeywordGroupEntity.insert(keywordKeywordGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final int organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // Only the given organization's rows go; for example, 12 removes every row whose source_org_id
    // is 12 and leaves rows of other organizations untouched.
    _stmt.bindLong(_argIndex, organizationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even on failure, so later calls can
      // acquire it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<KeywordKeywordGroupEntity> getAllByOrganizationId(final int organizationId) {
    final String _sql = "SELECT * FROM keyword_keyword_group WHERE source_org_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeywordGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_group_id");
      final int _cursorIndexOfKeywordName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_name");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      // The list is presized to the row count, so it never grows while the cursor is walked.
      final List<KeywordKeywordGroupEntity> _result = new ArrayList<KeywordKeywordGroupEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KeywordKeywordGroupEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpKeywordGroupId;
        _tmpKeywordGroupId = _cursor.getInt(_cursorIndexOfKeywordGroupId);
        final String _tmpKeywordName;
        if (_cursor.isNull(_cursorIndexOfKeywordName)) {
          _tmpKeywordName = null;
        } else {
          _tmpKeywordName = _cursor.getString(_cursorIndexOfKeywordName);
        }
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item = new KeywordKeywordGroupEntity(_tmpId,_tmpKeywordGroupId,_tmpKeywordName,_tmpSourceOrgId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both whether mapping succeeds
      // or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column maps directly to an int or a String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
