/*
 * Keeps settings rows in the organisation_settings table, looked up by organisation_id, for the
 * OrganisationSettingsDao interface. Its three boolean flags are stored as the integers 1 or 0 on
 * both insert and update, and turned back into booleans on read. Batch inserts and batch updates
 * each commit as one transaction. The lookup returns one entity, or null when the organisation has
 * no row.
 */
package com.selverex.tobap.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selverex.tobap.db.entity.OrganisationSettingsEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrganisationSettingsDao_Impl implements OrganisationSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrganisationSettingsEntity> insertionAdapterOfOrganisationSettingsEntity;

  private final EntityDeletionOrUpdateAdapter<OrganisationSettingsEntity> updateAdapterOfOrganisationSettingsEntity;

  public OrganisationSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapterOfOrganisationSettingsEntity = new EntityInsertionAdapter<OrganisationSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here: organisation_id is always bound as given, so 0 is stored as a
        // real key, and an existing row with the same key is replaced.
        return "INSERT OR REPLACE INTO `organisation_settings` (`organisation_id`,`parent_share_review_process_enabled`,`next_step_objectives_visible`,`is_objective_visible_to_parent`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganisationSettingsEntity value) {
        stmt.bindLong(1, value.getOrganisationId());
        final int _tmp;
        // Booleans are written as 1 for true and 0 for false; for example, (7, true, false, true)
        // binds 7, 1, 0, 1.
        _tmp = value.getParentShareReviewProcessEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getNextStepObjectivesVisible() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isObjectiveVisibleToParent() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
      }
    };
    this.updateAdapterOfOrganisationSettingsEntity = new EntityDeletionOrUpdateAdapter<OrganisationSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 4 set every column and parameter 5 is the WHERE key. Since both come
        // from the same organisation id, the key keeps its value and only the flags change. OR
        // REPLACE settles a constraint clash by dropping the conflicting row.
        return "UPDATE OR REPLACE `organisation_settings` SET `organisation_id` = ?,`parent_share_review_process_enabled` = ?,`next_step_objectives_visible` = ?,`is_objective_visible_to_parent` = ? WHERE `organisation_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganisationSettingsEntity value) {
        stmt.bindLong(1, value.getOrganisationId());
        final int _tmp;
        _tmp = value.getParentShareReviewProcessEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getNextStepObjectivesVisible() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isObjectiveVisibleToParent() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // Binds the entity's own organisation_id again as the WHERE key, so an entity with no
        // stored row updates nothing.
        stmt.bindLong(5, value.getOrganisationId());
      }
    };
  }

  @Override
  public void insertAll(final List<OrganisationSettingsEntity> orgSettingsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      insertionAdapterOfOrganisationSettingsEntity.insert(orgSettingsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<OrganisationSettingsEntity> orgSettingsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity inside the single transaction opened above,
      // and a throw rolls back all of them.
      updateAdapterOfOrganisationSettingsEntity.handleMultiple(orgSettingsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OrganisationSettingsEntity getOrgSettingsByOrgId(final int orgId) {
    final String _sql = "SELECT * FROM organisation_settings WHERE organisation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrganisationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organisation_id");
      final int _cursorIndexOfParentShareReviewProcessEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_share_review_process_enabled");
      final int _cursorIndexOfNextStepObjectivesVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "next_step_objectives_visible");
      final int _cursorIndexOfIsObjectiveVisibleToParent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_objective_visible_to_parent");
      final OrganisationSettingsEntity _result;
      // Only the first row is read and any further rows are ignored. No row yields null, which
      // callers must handle.
      if(_cursor.moveToFirst()) {
        final int _tmpOrganisationId;
        _tmpOrganisationId = _cursor.getInt(_cursorIndexOfOrganisationId);
        final boolean _tmpParentShareReviewProcessEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentShareReviewProcessEnabled);
        // Any nonzero integer reads back as true, so a stored 1 becomes true and 0 becomes false.
        _tmpParentShareReviewProcessEnabled = _tmp != 0;
        final boolean _tmpNextStepObjectivesVisible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNextStepObjectivesVisible);
        _tmpNextStepObjectivesVisible = _tmp_1 != 0;
        final boolean _tmpIsObjectiveVisibleToParent;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsObjectiveVisibleToParent);
        _tmpIsObjectiveVisibleToParent = _tmp_2 != 0;
        _result = new OrganisationSettingsEntity(_tmpOrganisationId,_tmpParentShareReviewProcessEnabled,_tmpNextStepObjectivesVisible,_tmpIsObjectiveVisibleToParent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the booleans are converted inline above, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
