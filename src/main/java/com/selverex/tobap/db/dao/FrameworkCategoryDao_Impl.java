/*
 * Stores and reads framework category rows in the SQLite table framework_category_directory
 * through Room, with every query and delete scoped to one source_org_id. The constructor builds
 * four reusable statements: an insert-or-replace adapter, an update adapter that matches rows by
 * idx, and two shared delete statements; each write method runs one of them inside its own
 * transaction on the shared RoomDatabase. Each read method binds its arguments to a pooled
 * RoomSQLiteQuery and maps each cursor row into a FrameworkCategoryEntity by column name. The
 * cursor and query are always released in a finally block. The list reads skip rows flagged
 * is_deleted = 1, fetchIncludeDeleted does not, and clearDeleted and deleteAll remove rows
 * physically.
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

import com.selverex.tobap.db.entity.FrameworkCategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FrameworkCategoryDao_Impl implements FrameworkCategoryDao {
  // Database shared by all adapters and statements below; every transaction in this class is begun
  // and ended on it.
  private final RoomDatabase __db;

  // Used by insert and insertAll; because of INSERT OR REPLACE, a row that conflicts on a unique
  // or key column is replaced instead of making the insert fail.
  private final EntityInsertionAdapter<FrameworkCategoryEntity> __insertionAdapterOfFrameworkCategoryEntity;

  // Used by updateAll; it rewrites every column of the row whose idx equals the entity's idx.
  private final EntityDeletionOrUpdateAdapter<FrameworkCategoryEntity> __updateAdapterOfFrameworkCategoryEntity;

  // Shared statements are compiled once and handed out through acquire and release, so each delete
  // call must release what it acquired.
  private final SharedSQLiteStatement __preparedStmtOfClearDeleted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FrameworkCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameworkCategoryEntity = new EntityInsertionAdapter<FrameworkCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an idx of 0 into NULL before it is stored, so an entity that was
        // never given an idx does not write a literal 0; an idx of 17 is stored as 17 and, under
        // OR REPLACE, replaces any conflicting row.
        return "INSERT OR REPLACE INTO `framework_category_directory` (`idx`,`id`,`root_id`,`path`,`parent`,`curriculum_framework_root_id`,`name`,`node_type`,`position`,`level`,`is_deleted`,`source_org_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrameworkCategoryEntity value) {
        // Bind positions 1 to 12 must follow the column list in the INSERT text exactly;
        // reordering one side without the other silently stores values in the wrong columns.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getRootId());
        // A null path is stored as SQL NULL, and such a row can never match the LIKE filter in
        // getAllByParentId.
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        // parent is a boxed Integer, so null is written as SQL NULL rather than 0; the readers
        // check isNull to restore null.
        if (value.getParent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getParent());
        }
        // The entity's curriculum framework id goes into the curriculum_framework_root_id column,
        // which getAllByFrameworkIdAndOrganizationId filters on.
        stmt.bindLong(6, value.getCurriculumFrameworkId());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getNodeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNodeType());
        }
        stmt.bindLong(9, value.getPosition());
        stmt.bindLong(10, value.getLevel());
        // The boolean is stored as 1 or 0, which the is_deleted = 0 and is_deleted = 1 filters in
        // the queries depend on.
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getSourceOrgId());
      }
    };
    this.__updateAdapterOfFrameworkCategoryEntity = new EntityDeletionOrUpdateAdapter<FrameworkCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; in updateAll this skips
        // setTransactionSuccessful, so the whole batch is rolled back.
        return "UPDATE OR ABORT `framework_category_directory` SET `idx` = ?,`id` = ?,`root_id` = ?,`path` = ?,`parent` = ?,`curriculum_framework_root_id` = ?,`name` = ?,`node_type` = ?,`position` = ?,`level` = ?,`is_deleted` = ?,`source_org_id` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrameworkCategoryEntity value) {
        // Positions 1 to 12 mirror the insert binding; position 13 feeds the WHERE clause.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getRootId());
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getParent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getParent());
        }
        stmt.bindLong(6, value.getCurriculumFrameworkId());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getNodeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNodeType());
        }
        stmt.bindLong(9, value.getPosition());
        stmt.bindLong(10, value.getLevel());
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getSourceOrgId());
        // The 13th argument selects the row by idx; an entity whose idx matches no row updates
        // nothing and raises no error.
        stmt.bindLong(13, value.getIdx());
      }
    };
    this.__preparedStmtOfClearDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the soft-deleted rows of one organization; live rows and other
        // organizations are untouched.
        final String _query = "DELETE FROM framework_category_directory WHERE source_org_id = ? AND is_deleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one organization, deleted or not.
        final String _query = "DELETE FROM framework_category_directory WHERE source_org_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<FrameworkCategoryEntity> frameworkCategories) {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so either every entity is stored or, if
      // one insert throws, none are; an empty list commits nothing.
      __insertionAdapterOfFrameworkCategoryEntity.insert(frameworkCategories);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when the insert throws; without the success mark set, the work is
      // rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final FrameworkCategoryEntity frameworkCategory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single insert is wrapped in a transaction, so it commits or rolls back on its own.
      __insertionAdapterOfFrameworkCategoryEntity.insert(frameworkCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<FrameworkCategoryEntity> frameworkCategories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple applies the UPDATE once per entity inside this transaction; the count of
      // changed rows it returns is ignored here.
      __updateAdapterOfFrameworkCategoryEntity.handleMultiple(frameworkCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDeleted(final int organizationId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the finally block below, so
    // the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeleted.acquire();
    int _argIndex = 1;
    // organizationId fills the only placeholder, source_org_id.
    _stmt.bindLong(_argIndex, organizationId);
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded, so purging an organization with no flagged rows
      // finishes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement goes back for reuse whether the
      // delete succeeded or threw.
      __preparedStmtOfClearDeleted.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final int organizationId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release order as clearDeleted, but without the is_deleted
    // condition.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, organizationId);
    __db.beginTransaction();
    try {
      // Zero matching rows is not an error; the transaction still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public FrameworkCategoryEntity fetchIncludeDeleted(final int id, final int organizationId) {
    // Unlike the list queries, there is no is_deleted filter, so a soft-deleted row is still
    // returned.
    final String _sql = "SELECT * FROM framework_category_directory WHERE id = ? AND source_org_id = ?";
    // The pooled query is sized for two arguments, which are bound in the same order as the
    // placeholders: id first, then organization.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read; a missing column
      // throws at once instead of giving wrong data.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_root_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final FrameworkCategoryEntity _result;
      // Only the first row is used: no row yields null, and if several rows share id and
      // organization, the one returned is not fixed because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRootId;
        _tmpRootId = _cursor.getInt(_cursorIndexOfRootId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final Integer _tmpParent;
        // Checking isNull first keeps a NULL parent as null instead of reading it as an int.
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getInt(_cursorIndexOfParent);
        }
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNodeType;
        if (_cursor.isNull(_cursorIndexOfNodeType)) {
          _tmpNodeType = null;
        } else {
          _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        _tmpIsDeleted = _tmp != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _result = new FrameworkCategoryEntity(_tmpIdx,_tmpId,_tmpRootId,_tmpPath,_tmpParent,_tmpCurriculumFrameworkId,_tmpName,_tmpNodeType,_tmpPosition,_tmpLevel,_tmpIsDeleted,_tmpSourceOrgId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to Room's pool in finally, so this happens
      // on a normal return and on an exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FrameworkCategoryEntity> getAllByOrganizationId(final int organizationId) {
    // Returns the live rows of one organization; there is no ORDER BY, so callers must not rely on
    // row order.
    final String _sql = "SELECT * FROM framework_category_directory WHERE source_org_id = ? AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_root_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      // The list is presized to the row count; when no rows match, the method returns an empty
      // list, never null.
      final List<FrameworkCategoryEntity> _result = new ArrayList<FrameworkCategoryEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so each matching row is visited exactly once.
      while(_cursor.moveToNext()) {
        final FrameworkCategoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRootId;
        _tmpRootId = _cursor.getInt(_cursorIndexOfRootId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final Integer _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getInt(_cursorIndexOfParent);
        }
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNodeType;
        if (_cursor.isNull(_cursorIndexOfNodeType)) {
          _tmpNodeType = null;
        } else {
          _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item = new FrameworkCategoryEntity(_tmpIdx,_tmpId,_tmpRootId,_tmpPath,_tmpParent,_tmpCurriculumFrameworkId,_tmpName,_tmpNodeType,_tmpPosition,_tmpLevel,_tmpIsDeleted,_tmpSourceOrgId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FrameworkCategoryEntity> getAllByFrameworkIdAndOrganizationId(
      final int frameworkId, final int organizationId) {
    // Rows come sorted by position ascending; rows with equal position have no fixed order among
    // themselves.
    final String _sql = "SELECT * FROM framework_category_directory WHERE curriculum_framework_root_id = ? AND source_org_id = ? AND is_deleted = 0 ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // frameworkId fills the curriculum_framework_root_id placeholder and organizationId the
    // source_org_id one, matching their order in the SQL.
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, organizationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_root_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      // Each row is mapped the same way as in getAllByOrganizationId; only the filter and the sort
      // differ.
      final List<FrameworkCategoryEntity> _result = new ArrayList<FrameworkCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FrameworkCategoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRootId;
        _tmpRootId = _cursor.getInt(_cursorIndexOfRootId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final Integer _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getInt(_cursorIndexOfParent);
        }
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNodeType;
        if (_cursor.isNull(_cursorIndexOfNodeType)) {
          _tmpNodeType = null;
        } else {
          _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item = new FrameworkCategoryEntity(_tmpIdx,_tmpId,_tmpRootId,_tmpPath,_tmpParent,_tmpCurriculumFrameworkId,_tmpName,_tmpNodeType,_tmpPosition,_tmpLevel,_tmpIsDeleted,_tmpSourceOrgId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FrameworkCategoryEntity> getAllByParentId(final int parentId,
      final int organizationId) {
    // The pattern is built in SQL as '%' || '/' || parentId || '/' || '%'. For parentId 12 it
    // becomes '%/12/%', which matches a path such as '/3/12/40/' at any depth but not '/3/112/',
    // because 12 must sit between two slashes. The parent column itself is not consulted.
    final String _sql = "SELECT * FROM framework_category_directory WHERE source_org_id = ? AND is_deleted = 0 AND path LIKE '%' || '/' || ? || '/' || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // organizationId is bound first because its placeholder comes first in the SQL, which is the
    // reverse of the method's parameter order; swapping these binds would silently filter on the
    // wrong values.
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    // The long is bound as an integer, and SQLite turns it into text when concatenating it into
    // the LIKE pattern.
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfCurriculumFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "curriculum_framework_root_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      // As in the other list reads, no match yields an empty list, and the order follows whatever
      // SQLite returns.
      final List<FrameworkCategoryEntity> _result = new ArrayList<FrameworkCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FrameworkCategoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRootId;
        _tmpRootId = _cursor.getInt(_cursorIndexOfRootId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final Integer _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getInt(_cursorIndexOfParent);
        }
        final int _tmpCurriculumFrameworkId;
        _tmpCurriculumFrameworkId = _cursor.getInt(_cursorIndexOfCurriculumFrameworkId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNodeType;
        if (_cursor.isNull(_cursorIndexOfNodeType)) {
          _tmpNodeType = null;
        } else {
          _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        _item = new FrameworkCategoryEntity(_tmpIdx,_tmpId,_tmpRootId,_tmpPath,_tmpParent,_tmpCurriculumFrameworkId,_tmpName,_tmpNodeType,_tmpPosition,_tmpLevel,_tmpIsDeleted,_tmpSourceOrgId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to an int, Integer, String or boolean
  // field, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
