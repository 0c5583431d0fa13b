/*
 * Stores and reads framework_directory rows through the Room database passed to the constructor,
 * one source organization at a time. The constructor builds an insert-or-replace adapter, an
 * update adapter keyed by idx, and two reusable DELETE statements. The write methods use them, and
 * each write runs inside its own transaction, so a failing call leaves none of its changes behind.
 * The two queries map each cursor row field by field into a FrameworkEntity: booleans are stored
 * as 1 or 0 and text as nullable strings. Deletion is first a flag: the active list skips flagged
 * rows, the single lookup still returns them, and clearDeleted removes them for good.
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

import com.selverex.tobap.db.entity.FrameworkEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FrameworkDao_Impl implements FrameworkDao {
  // Database every adapter and statement is bound to; it also owns the transactions each method
  // begins and ends.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so a row that clashes on a unique or primary key
  // is replaced instead of failing the insert.
  private final EntityInsertionAdapter<FrameworkEntity> __insertionAdapterOfFrameworkEntity;

  // Rewrites every column of the row whose idx equals the entity's idx; OR ABORT makes a
  // constraint failure abort the statement.
  private final EntityDeletionOrUpdateAdapter<FrameworkEntity> __updateAdapterOfFrameworkEntity;

  // Shared statements are taken with acquire and handed back with release, so one compiled
  // statement can be reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfClearDeleted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FrameworkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameworkEntity = new EntityInsertionAdapter<FrameworkEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL for an idx of 0: an entity with idx 0 is inserted without an
        // explicit idx, while one with idx 7 is written as 7 and replaces any row it clashes with.
        return "INSERT OR REPLACE INTO `framework_directory` (`idx`,`id`,`is_active`,`is_deleted`,`objective_level_scheme_id`,`name`,`position`,`source_org_id`,`guidance_text`,`guidance_url`,`is_guidance_visible`,`guidance_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrameworkEntity value) {
        // Parameter numbers follow the column list in the query, 1 for idx through 12 for
        // guidance_color; reordering either side without the other writes values into the wrong
        // columns.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getId());
        final int _tmp;
        // Booleans are stored as 1 or 0, and the queries below read any nonzero value back as
        // true.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getObjectiveLevelSchemeId());
        // A null string is bound as SQL NULL with bindNull, because Android's SQLite binding
        // rejects a null passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindLong(7, value.getPosition());
        stmt.bindLong(8, value.getSourceOrgId());
        if (value.getGuidanceText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGuidanceText());
        }
        if (value.getGuidanceUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGuidanceUrl());
        }
        final int _tmp_2;
        _tmp_2 = value.isGuidanceVisible() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.getGuidanceColor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGuidanceColor());
        }
      }
    };
    this.__updateAdapterOfFrameworkEntity = new EntityDeletionOrUpdateAdapter<FrameworkEntity>(__db) {
      @Override
      public String createQuery() {
        // idx appears twice: once in SET, where it is rewritten with its own value, and again as
        // the 13th parameter in WHERE.
        return "UPDATE OR ABORT `framework_directory` SET `idx` = ?,`id` = ?,`is_active` = ?,`is_deleted` = ?,`objective_level_scheme_id` = ?,`name` = ?,`position` = ?,`source_org_id` = ?,`guidance_text` = ?,`guidance_url` = ?,`is_guidance_visible` = ?,`guidance_color` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrameworkEntity value) {
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getId());
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getObjectiveLevelSchemeId());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindLong(7, value.getPosition());
        stmt.bindLong(8, value.getSourceOrgId());
        if (value.getGuidanceText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGuidanceText());
        }
        if (value.getGuidanceUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGuidanceUrl());
        }
        final int _tmp_2;
        _tmp_2 = value.isGuidanceVisible() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.getGuidanceColor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGuidanceColor());
        }
        // The WHERE key is the entity's current idx, so an entity whose idx matches no row updates
        // nothing and raises no error.
        stmt.bindLong(13, value.getIdx());
      }
    };
    this.__preparedStmtOfClearDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM framework_directory WHERE source_org_id = ? AND is_deleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM framework_directory WHERE source_org_id = ?";
        return _query;
      }
    };
  }

  // The whole list is inserted in one transaction: if any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back the rows already written.
  @Override
  public void insertAll(final List<FrameworkEntity> frameworks) {
    // Fails fast when called inside a suspending Room transaction, where this blocking transaction
    // may not be used.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFrameworkEntity.insert(frameworks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the UPDATE once per entity inside one transaction; entities with no
  // matching idx are skipped silently, and an exception rolls the whole batch back.
  @Override
  public void updateAll(final List<FrameworkEntity> frameworks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFrameworkEntity.handleMultiple(frameworks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Physically removes only this organization's rows flagged is_deleted = 1. Until it runs,
  // flagged rows stay hidden from getAllByOrganizationId but are still found by
  // fetchIncludeDeleted.
  @Override
  public void clearDeleted(final int organizationId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and released in finally after
    // endTransaction, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeleted.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, organizationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDeleted.release(_stmt);
    }
  }

  // Deletes every row of the organization whatever its active or deleted flags; rows of other
  // organizations are untouched.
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

  // Looks a row up by id within one organization without filtering on is_active or is_deleted, so
  // soft-deleted rows are returned too; returns null when nothing matches.
  @Override
  public FrameworkEntity fetchIncludeDeleted(final int id, final int organizationId) {
    final String _sql = "SELECT * FROM framework_directory WHERE id = ? AND source_org_id = ?";
    // Takes a pooled query sized for two arguments; release in the finally block returns it to the
    // pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read; a missing column
      // throws instead of silently reading the wrong field.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelSchemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_scheme_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfGuidanceText = CursorUtil.getColumnIndexOrThrow(_cursor, "guidance_text");
      final int _cursorIndexOfGuidanceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "guidance_url");
      final int _cursorIndexOfIsGuidanceVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_guidance_visible");
      final int _cursorIndexOfGuidanceColor = CursorUtil.getColumnIndexOrThrow(_cursor, "guidance_color");
      final FrameworkEntity _result;
      // Only the first row is mapped: if several rows share the same id and organization, the
      // others are ignored, and which one comes first is not fixed by the query.
      if(_cursor.moveToFirst()) {
        _result = new FrameworkEntity();
        _result.setIdx(_cursor.getInt(_cursorIndexOfIdx));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        // Any nonzero integer counts as true, matching the 1 or 0 the adapters write.
        _result.setActive(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.setDeleted(_tmp_1 != 0);
        _result.setObjectiveLevelSchemeId(_cursor.getInt(_cursorIndexOfObjectiveLevelSchemeId));
        final String _tmpName;
        // isNull is checked first so that a SQL NULL becomes a Java null rather than depending on
        // what getString returns for NULL.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _result.setSourceOrgId(_cursor.getInt(_cursorIndexOfSourceOrgId));
        final String _tmpGuidanceText;
        if (_cursor.isNull(_cursorIndexOfGuidanceText)) {
          _tmpGuidanceText = null;
        } else {
          _tmpGuidanceText = _cursor.getString(_cursorIndexOfGuidanceText);
        }
        _result.setGuidanceText(_tmpGuidanceText);
        final String _tmpGuidanceUrl;
        if (_cursor.isNull(_cursorIndexOfGuidanceUrl)) {
          _tmpGuidanceUrl = null;
        } else {
          _tmpGuidanceUrl = _cursor.getString(_cursorIndexOfGuidanceUrl);
        }
        _result.setGuidanceUrl(_tmpGuidanceUrl);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGuidanceVisible);
        _result.setGuidanceVisible(_tmp_2 != 0);
        final String _tmpGuidanceColor;
        if (_cursor.isNull(_cursorIndexOfGuidanceColor)) {
          _tmpGuidanceColor = null;
        } else {
          _tmpGuidanceColor = _cursor.getString(_cursorIndexOfGuidanceColor);
        }
        _result.setGuidanceColor(_tmpGuidanceColor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only rows that are active and not flagged deleted, sorted by position ascending; an
  // organization with no such rows yields an empty list, never null.
  @Override
  public List<FrameworkEntity> getAllByOrganizationId(final int organizationId) {
    final String _sql = "SELECT * FROM framework_directory WHERE source_org_id = ? AND is_active = 1 AND is_deleted = 0 ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfObjectiveLevelSchemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_level_scheme_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfGuidanceText = CursorUtil.getColumnIndexOrThrow(_cursor, "guidance_text");
      final int _cursorIndexOfGuidanceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "guidance_url");
      final int _cursorIndexOfIsGuidanceVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_guidance_visible");
      final int _cursorIndexOfGuidanceColor = CursorUtil.getColumnIndexOrThrow(_cursor, "guidance_color");
      // The cursor's row count sizes the list up front; every row is then mapped the same way
      // fetchIncludeDeleted maps its single row.
      final List<FrameworkEntity> _result = new ArrayList<FrameworkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FrameworkEntity _item;
        _item = new FrameworkEntity();
        _item.setIdx(_cursor.getInt(_cursorIndexOfIdx));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _item.setActive(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setDeleted(_tmp_1 != 0);
        _item.setObjectiveLevelSchemeId(_cursor.getInt(_cursorIndexOfObjectiveLevelSchemeId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _item.setSourceOrgId(_cursor.getInt(_cursorIndexOfSourceOrgId));
        final String _tmpGuidanceText;
        if (_cursor.isNull(_cursorIndexOfGuidanceText)) {
          _tmpGuidanceText = null;
        } else {
          _tmpGuidanceText = _cursor.getString(_cursorIndexOfGuidanceText);
        }
        _item.setGuidanceText(_tmpGuidanceText);
        final String _tmpGuidanceUrl;
        if (_cursor.isNull(_cursorIndexOfGuidanceUrl)) {
          _tmpGuidanceUrl = null;
        } else {
          _tmpGuidanceUrl = _cursor.getString(_cursorIndexOfGuidanceUrl);
        }
        _item.setGuidanceUrl(_tmpGuidanceUrl);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGuidanceVisible);
        _item.setGuidanceVisible(_tmp_2 != 0);
        final String _tmpGuidanceColor;
        if (_cursor.isNull(_cursorIndexOfGuidanceColor)) {
          _tmpGuidanceColor = null;
        } else {
          _tmpGuidanceColor = _cursor.getString(_cursorIndexOfGuidanceColor);
        }
        _item.setGuidanceColor(_tmpGuidanceColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column maps to an int, a boolean stored as an
  // integer, or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
