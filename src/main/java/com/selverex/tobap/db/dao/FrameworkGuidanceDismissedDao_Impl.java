/*
 * Records in framework_guidance_dismissed which user dismissed a framework's guidance within a
 * source organization. insert adds one record, getCount reports how many records match a
 * framework, user and organization, and deleteByFrameworkId drops the records of a framework for
 * all of its users. Each write runs in its own transaction on the database given to the
 * constructor.
 */
package com.selverex.tobap.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selverex.tobap.db.entity.FrameworkGuidanceDismissedEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FrameworkGuidanceDismissedDao_Impl implements FrameworkGuidanceDismissedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FrameworkGuidanceDismissedEntity> __insertionAdapterOfFrameworkGuidanceDismissedEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFrameworkId;

  public FrameworkGuidanceDismissedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameworkGuidanceDismissedEntity = new EntityInsertionAdapter<FrameworkGuidanceDismissedEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when the entity's id is 0, so a new record can be inserted
        // without an explicit id; a nonzero id replaces the record it clashes with.
        return "INSERT OR REPLACE INTO `framework_guidance_dismissed` (`id`,`framework_id`,`user_id`,`source_org_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrameworkGuidanceDismissedEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFrameworkId());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getSourceOrgId());
      }
    };
    this.__preparedStmtOfDeleteByFrameworkId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM framework_guidance_dismissed WHERE framework_id = ? AND source_org_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FrameworkGuidanceDismissedEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFrameworkGuidanceDismissedEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the dismissal records of every user for this framework in the organization, so each of
  // those users gets a count of 0 afterwards.
  @Override
  public void deleteByFrameworkId(final int frameworkId, final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFrameworkId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, frameworkId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFrameworkId.release(_stmt);
    }
  }

  // COUNT() without GROUP BY always yields exactly one row, so the 0 fallback only matters if the
  // cursor is unexpectedly empty. Duplicate dismissals are each counted, so two records for the
  // same user give 2.
  @Override
  public int getCount(final int frameworkId, final int userId, final int sourceOrgId) {
    final String _sql = "SELECT COUNT() FROM framework_guidance_dismissed WHERE framework_id = ? AND user_id = ? AND source_org_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, frameworkId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, sourceOrgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the single COUNT() result.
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
    return Collections.emptyList();
  }
}
