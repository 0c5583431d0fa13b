/*
 * Keeps per-key bookkeeping strings in two SQLite tables through a RoomDatabase. The
 * `synchronization` table is keyed by a source organization id and has ten text columns. The
 * `synchronization_parent` table is keyed by a parent id and has four. create and createForParent
 * write a whole row with INSERT OR REPLACE; the update methods then change one column of an
 * existing row and return how many rows they changed. Every write runs in its own transaction on
 * the shared database, and every update borrows a prepared statement that it binds, runs and hands
 * back. The two getters return the first matching row as an entity, or null when no row matches.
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

import com.selverex.tobap.db.entity.SynchronizationEntity;
import com.selverex.tobap.db.entity.SynchronizationParentEntity;

import java.util.Collections;
import java.util.List;

/**
 * Every method does its database work on the calling thread and returns only after SQLite has
 * finished, so callers decide which thread the blocking happens on.
 */
public final class SynchronizationDao_Impl implements SynchronizationDao {
  /**
   * The single database that all adapters, statements and queries below are bound to. Transactions
   * started here join any transaction the caller already holds on the same database, so a caller
   * can group several of these calls into one commit.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full `synchronization` row in one statement. Each of the ten text columns comes from
   * the matching getter of the entity, and a null getter result is written as SQL NULL.
   */
  private final EntityInsertionAdapter<SynchronizationEntity> __insertionAdapterOfSynchronizationEntity;

  /**
   * Writes a full `synchronization_parent` row: the parent id plus four text columns.
   */
  private final EntityInsertionAdapter<SynchronizationParentEntity> __insertionAdapterOfSynchronizationParentEntity;

  /**
   * Each SharedSQLiteStatement field below holds one fixed UPDATE that sets a single column for a
   * single key. The statement is prepared once and reused through acquire and release, so repeated
   * updates do not recompile SQL.
   */
  private final SharedSQLiteStatement __updateAdapterOfUpdateFrameworksLastUpdateTime;

  private final SharedSQLiteStatement __updateAdapterOfUpdateFrameworkCategoriesLastUpdateTime;

  private final SharedSQLiteStatement __updateAdapterOfUpdateObjectivesLastUpdateTime;

  private final SharedSQLiteStatement __updateAdapterOfUpdateObjectiveLevelsLastUpdateTime;

  private final SharedSQLiteStatement __updateAdapterOfUpdateObserversLastUpdateTime;

  private final SharedSQLiteStatement __updateAdapterOfUpdateSchoolNotesLastUpdateTime;

  private final SharedSQLiteStatement __updateAdapterOfUpdateKeywordGroupsLastUpdateTime;

  private final SharedSQLiteStatement __updateAdapterOfUpdateClassesLastUpdateTime;

  private final SharedSQLiteStatement __updateAdapterOfUpdateLearnersLastUpdateTime;

  private final SharedSQLiteStatement __updateAdapterOfUpdateDeletedObservationsLastUpdateTime;

  /**
   * The four fields ending in Parent act on `synchronization_parent`, matched by parent_id. Only
   * the objectives, notes, learners and deleted-observations columns have such a parent variant;
   * the other six columns exist only in `synchronization`.
   */
  private final SharedSQLiteStatement __updateAdapterOfUpdateObjectivesLastUpdateTimeParent;

  private final SharedSQLiteStatement __updateAdapterOfUpdateSchoolNotesLastUpdateTimeParent;

  private final SharedSQLiteStatement __updateAdapterOfUpdateLearnersLastUpdateTimeParent;

  private final SharedSQLiteStatement __updateAdapterOfUpdateDeletedObservationsLastUpdateTimeParent;

  /**
   * Builds every adapter and statement against the same database up front. Building them does not
   * touch the database, because the SQL is compiled only when a statement is first acquired or an
   * insert runs.
   */
  public SynchronizationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSynchronizationEntity = new EntityInsertionAdapter<SynchronizationEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes a row that conflicts on a uniqueness constraint and writes the
        // new one in its place. Because all eleven columns are bound, a replace overwrites every
        // stored value. For example, saving an entity whose classes value is null over a row that
        // held a classes value leaves classes_last_update_time NULL.
        return "INSERT OR REPLACE INTO `synchronization` (`source_org_id`,`frameworks_last_update_time`,`categories_last_update_time`,`objectives_last_update_time`,`objective_levels_last_update_time`,`observers_last_update_time`,`notes_last_update_time`,`classes_last_update_time`,`learners_last_update_time`,`deleted_observations_last_update_time`,`keyword_groups_last_update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          SynchronizationEntity value) {
        // Placeholders are numbered from 1 in the order of the column list above, so index 1 is
        // source_org_id and index 11 is keyword_groups_last_update_time. Reordering the column
        // list without renumbering these binds would store values in the wrong columns.
        stmt.bindLong(1, value.getSourceOrgId());
        // Android's bindString rejects a null value, so each nullable string takes the bindNull
        // branch instead, which stores SQL NULL.
        if (value.getFrameworksLastUpdateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFrameworksLastUpdateTime());
        }
        if (value.getFrameworkCategoriesLastUpdateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFrameworkCategoriesLastUpdateTime());
        }
        if (value.getObjectivesLastUpdateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getObjectivesLastUpdateTime());
        }
        if (value.getObjectiveLevelsLastUpdateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getObjectiveLevelsLastUpdateTime());
        }
        if (value.getObserversLastUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getObserversLastUpdateTime());
        }
        // The school-notes getter feeds the column named notes_last_update_time, which is
        // placeholder 7.
        if (value.getSchoolNotesLastUpdateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSchoolNotesLastUpdateTime());
        }
        if (value.getClassesLastUpdateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClassesLastUpdateTime());
        }
        if (value.getLearnersLastUpdateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLearnersLastUpdateTime());
        }
        if (value.getDeletedObservationsLastUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeletedObservationsLastUpdateTime());
        }
        // keyword_groups_last_update_time is bound last, at index 11, because it is last in the
        // column list, even though its getter has no such place in the entity.
        if (value.getKeywordGroupsLastUpdateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getKeywordGroupsLastUpdateTime());
        }
      }
    };
    this.__insertionAdapterOfSynchronizationParentEntity = new EntityInsertionAdapter<SynchronizationParentEntity>(__db) {
      @Override
      public String createQuery() {
        // Same replace rule as the main table, keyed here by parent_id. A replace rewrites all
        // four text columns, including the ones the caller left null.
        return "INSERT OR REPLACE INTO `synchronization_parent` (`parent_id`,`objectives_last_update_time`,`notes_last_update_time`,`learners_last_update_time`,`deleted_observations_last_update_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          SynchronizationParentEntity value) {
        // Placeholder 1 is parent_id, and placeholders 2 to 5 follow the column order of the query
        // above.
        stmt.bindLong(1, value.getParentId());
        if (value.getObjectivesLastUpdateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getObjectivesLastUpdateTime());
        }
        // As in the main table, the school-notes getter fills the notes_last_update_time column.
        if (value.getSchoolNotesLastUpdateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchoolNotesLastUpdateTime());
        }
        if (value.getLearnersLastUpdateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLearnersLastUpdateTime());
        }
        if (value.getDeletedObservationsLastUpdateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeletedObservationsLastUpdateTime());
        }
      }
    };
    // Each UPDATE has exactly two placeholders. The first is the new column value, which may be
    // NULL. The second is the row key. Every update method binds both on each call, so values left
    // on a reused statement from an earlier call are always overwritten.
    this.__updateAdapterOfUpdateFrameworksLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The query text is constant; the builder only returns the same string every time
        // createQuery is asked for it.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization SET frameworks_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateFrameworkCategoriesLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // This statement is used by updateFrameworkCategoriesLastUpdateTime and writes the column
        // named categories_last_update_time.
        _stringBuilder.append("UPDATE synchronization SET categories_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateObjectivesLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization SET objectives_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateObjectiveLevelsLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization SET objective_levels_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateObserversLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization SET observers_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateSchoolNotesLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The school-notes update targets notes_last_update_time, the same column the insert fills
        // from the school-notes getter.
        _stringBuilder.append("UPDATE synchronization SET notes_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateKeywordGroupsLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization SET keyword_groups_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateClassesLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization SET classes_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateLearnersLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization SET learners_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateDeletedObservationsLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization SET deleted_observations_last_update_time = ? WHERE source_org_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateObjectivesLastUpdateTimeParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // Matches rows by parent_id, not source_org_id. A parent id is therefore never compared
        // with organization ids in the other table.
        _stringBuilder.append("UPDATE synchronization_parent SET objectives_last_update_time = ? WHERE parent_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateSchoolNotesLastUpdateTimeParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization_parent SET notes_last_update_time = ? WHERE parent_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateLearnersLastUpdateTimeParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE synchronization_parent SET learners_last_update_time = ? WHERE parent_id = ?");
        return _stringBuilder.toString();
      }
    };
    this.__updateAdapterOfUpdateDeletedObservationsLastUpdateTimeParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // Writes the deleted-observations column of the parent table. Its caller passes the value
        // in a parameter named learnersLastUpdateTime.
        _stringBuilder.append("UPDATE synchronization_parent SET deleted_observations_last_update_time = ? WHERE parent_id = ?");
        return _stringBuilder.toString();
      }
    };
  }

  @Override
  public void create(final SynchronizationEntity synchronization) {
    // Checked before any transaction is opened, so a disallowed calling context fails without
    // leaving a transaction open.
    __db.assertNotSuspendingTransaction();
    // begin, mark successful, end: the insert is committed only if setTransactionSuccessful was
    // reached. If insert throws, endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      // The adapter acquires its compiled INSERT, binds the entity through bind above, executes it
      // and releases the statement.
      __insertionAdapterOfSynchronizationEntity.insert(synchronization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void createForParent(final SynchronizationParentEntity synchronization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSynchronizationParentEntity.insert(synchronization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateFrameworksLastUpdateTime(final String frameworksLastUpdateTime,
      final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the field's cached compiled statement when it is free, so the bindings below
    // act on a statement shared between calls.
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateFrameworksLastUpdateTime.acquire();
    int _argIndex = 1;
    // A null argument stores SQL NULL in the column rather than failing in bindString.
    if (frameworksLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, frameworksLastUpdateTime);
    }
    _argIndex = 2;
    // The int key is widened to long for bindLong. Every int value fits, so the key is stored
    // unchanged.
    _stmt.bindLong(_argIndex, sourceOrgId);
    // Binding is done before the transaction opens; only the execution itself is wrapped in the
    // transaction.
    __db.beginTransaction();
    try {
      // Returns the number of rows the UPDATE changed. With no `synchronization` row for
      // sourceOrgId, the result is 0 and nothing is inserted, so create must have run for that key
      // first. With one matching row, the result is 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended before the statement is released. release runs even when
      // execution throws, so the shared statement becomes free for the next acquire.
      __db.endTransaction();
      __updateAdapterOfUpdateFrameworksLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets categories_last_update_time for one organization. Like every update method here, it
   * returns 0 when the row does not exist yet.
   */
  @Override
  public int updateFrameworkCategoriesLastUpdateTime(
      final String frameworksCategoriesLastUpdateTime, final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateFrameworkCategoriesLastUpdateTime.acquire();
    int _argIndex = 1;
    if (frameworksCategoriesLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, frameworksCategoriesLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateFrameworkCategoriesLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets objectives_last_update_time in `synchronization` only. The parent table has a separate
   * method for its own objectives column.
   */
  @Override
  public int updateObjectivesLastUpdateTime(final String objectivesLastUpdateTime,
      final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateObjectivesLastUpdateTime.acquire();
    int _argIndex = 1;
    if (objectivesLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, objectivesLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateObjectivesLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets objective_levels_last_update_time, a column with no counterpart in the parent table.
   */
  @Override
  public int updateObjectiveLevelsLastUpdateTime(final String objectiveLevelsLastUpdateTime,
      final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateObjectiveLevelsLastUpdateTime.acquire();
    int _argIndex = 1;
    if (objectiveLevelsLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, objectiveLevelsLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateObjectiveLevelsLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets observers_last_update_time for the row whose source_org_id equals sourceOrgId.
   */
  @Override
  public int updateObserversLastUpdateTime(final String observersLastUpdateTime,
      final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateObserversLastUpdateTime.acquire();
    int _argIndex = 1;
    if (observersLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, observersLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateObserversLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Writes notesLastUpdateTime into notes_last_update_time, using the same acquire, bind, execute
   * and release sequence as the other updates.
   */
  @Override
  public int updateSchoolNotesLastUpdateTime(final String notesLastUpdateTime, final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateSchoolNotesLastUpdateTime.acquire();
    int _argIndex = 1;
    if (notesLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notesLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateSchoolNotesLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets keyword_groups_last_update_time. Passing null clears the stored value to NULL.
   */
  @Override
  public int updateKeywordGroupsLastUpdateTime(final String keywordGroupsLastUpdateTime,
      final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateKeywordGroupsLastUpdateTime.acquire();
    int _argIndex = 1;
    if (keywordGroupsLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keywordGroupsLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateKeywordGroupsLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets classes_last_update_time for one organization row.
   */
  @Override
  public int updateClassesLastUpdateTime(final String classesLastUpdateTime, final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateClassesLastUpdateTime.acquire();
    int _argIndex = 1;
    if (classesLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, classesLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateClassesLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets learners_last_update_time in `synchronization`. updateLearnersLastUpdateTimeParent does
   * the same for `synchronization_parent`.
   */
  @Override
  public int updateLearnersLastUpdateTime(final String learnersLastUpdateTime,
      final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateLearnersLastUpdateTime.acquire();
    int _argIndex = 1;
    if (learnersLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, learnersLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateLearnersLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets deleted_observations_last_update_time for one organization row.
   */
  @Override
  public int updateDeletedObservationsLastUpdateTime(
      final String deletedObservationsLastUpdateTime, final int sourceOrgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateDeletedObservationsLastUpdateTime.acquire();
    int _argIndex = 1;
    if (deletedObservationsLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deletedObservationsLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sourceOrgId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateDeletedObservationsLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Parent-table variant: the second placeholder is parent_id. It returns 0 unless createForParent
   * has already written a row for that id.
   */
  @Override
  public int updateObjectivesLastUpdateTimeParent(final String objectivesLastUpdateTime,
      final int parent_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateObjectivesLastUpdateTimeParent.acquire();
    int _argIndex = 1;
    if (objectivesLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, objectivesLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, parent_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateObjectivesLastUpdateTimeParent.release(_stmt);
    }
  }

  /**
   * Writes schoolNotesLastUpdateTime into the parent table's notes_last_update_time column.
   */
  @Override
  public int updateSchoolNotesLastUpdateTimeParent(final String schoolNotesLastUpdateTime,
      final int parent_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateSchoolNotesLastUpdateTimeParent.acquire();
    int _argIndex = 1;
    if (schoolNotesLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, schoolNotesLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, parent_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateSchoolNotesLastUpdateTimeParent.release(_stmt);
    }
  }

  /**
   * Sets learners_last_update_time for the matching parent_id row.
   */
  @Override
  public int updateLearnersLastUpdateTimeParent(final String learnersLastUpdateTime,
      final int parent_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateLearnersLastUpdateTimeParent.acquire();
    int _argIndex = 1;
    if (learnersLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, learnersLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, parent_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateLearnersLastUpdateTimeParent.release(_stmt);
    }
  }

  /**
   * Despite its parameter name, the value written here lands in
   * deleted_observations_last_update_time of `synchronization_parent`.
   */
  @Override
  public int updateDeletedObservationsLastUpdateTimeParent(
      final String learnersLastUpdateTime, final int parent_id) {
    // Same order as the other updates: check the context, acquire the statement, bind the value
    // then the key, run it in a transaction, and release in finally.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateDeletedObservationsLastUpdateTimeParent.acquire();
    int _argIndex = 1;
    if (learnersLastUpdateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, learnersLastUpdateTime);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, parent_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfUpdateDeletedObservationsLastUpdateTimeParent.release(_stmt);
    }
  }

  /**
   * Reads the row for one organization without opening a transaction. It returns null when no row
   * matches, so callers must handle a missing row before reading its fields.
   */
  @Override
  public SynchronizationEntity getSynchronization(final int sourceOrgId) {
    final String _sql = "SELECT * FROM synchronization WHERE source_org_id = ?";
    // Takes a pooled query object sized for one argument. It must be released after the cursor is
    // closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sourceOrgId);
    __db.assertNotSuspendingTransaction();
    // The last two arguments are false and null: the cursor is used as returned, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A column missing from
      // the `SELECT *` result makes this throw rather than read the wrong column.
      final int _cursorIndexOfSourceOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_org_id");
      final int _cursorIndexOfFrameworksLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "frameworks_last_update_time");
      final int _cursorIndexOfCategoriesLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_last_update_time");
      final int _cursorIndexOfObjectivesLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "objectives_last_update_time");
      final int _cursorIndexOfObjectiveLevelsLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "objective_levels_last_update_time");
      final int _cursorIndexOfObserversLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "observers_last_update_time");
      final int _cursorIndexOfNotesLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notes_last_update_time");
      final int _cursorIndexOfClassesLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "classes_last_update_time");
      final int _cursorIndexOfLearnersLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "learners_last_update_time");
      final int _cursorIndexOfDeletedObservationsLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_observations_last_update_time");
      final int _cursorIndexOfKeywordGroupsLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_groups_last_update_time");
      final SynchronizationEntity _result;
      // Only the first row is read. When several rows share a source_org_id, the rest are ignored;
      // when none match, the result is null.
      if(_cursor.moveToFirst()) {
        final int _tmpSourceOrgId;
        _tmpSourceOrgId = _cursor.getInt(_cursorIndexOfSourceOrgId);
        final String _tmpFrameworksLastUpdateTime;
        // Each text column is checked for NULL first, so a NULL column becomes a null field in the
        // entity.
        if (_cursor.isNull(_cursorIndexOfFrameworksLastUpdateTime)) {
          _tmpFrameworksLastUpdateTime = null;
        } else {
          _tmpFrameworksLastUpdateTime = _cursor.getString(_cursorIndexOfFrameworksLastUpdateTime);
        }
        final String _tmpCategoriesLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfCategoriesLastUpdateTime)) {
          _tmpCategoriesLastUpdateTime = null;
        } else {
          _tmpCategoriesLastUpdateTime = _cursor.getString(_cursorIndexOfCategoriesLastUpdateTime);
        }
        final String _tmpObjectivesLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfObjectivesLastUpdateTime)) {
          _tmpObjectivesLastUpdateTime = null;
        } else {
          _tmpObjectivesLastUpdateTime = _cursor.getString(_cursorIndexOfObjectivesLastUpdateTime);
        }
        final String _tmpObjectiveLevelsLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfObjectiveLevelsLastUpdateTime)) {
          _tmpObjectiveLevelsLastUpdateTime = null;
        } else {
          _tmpObjectiveLevelsLastUpdateTime = _cursor.getString(_cursorIndexOfObjectiveLevelsLastUpdateTime);
        }
        final String _tmpObserversLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfObserversLastUpdateTime)) {
          _tmpObserversLastUpdateTime = null;
        } else {
          _tmpObserversLastUpdateTime = _cursor.getString(_cursorIndexOfObserversLastUpdateTime);
        }
        final String _tmpNotesLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfNotesLastUpdateTime)) {
          _tmpNotesLastUpdateTime = null;
        } else {
          _tmpNotesLastUpdateTime = _cursor.getString(_cursorIndexOfNotesLastUpdateTime);
        }
        final String _tmpClassesLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfClassesLastUpdateTime)) {
          _tmpClassesLastUpdateTime = null;
        } else {
          _tmpClassesLastUpdateTime = _cursor.getString(_cursorIndexOfClassesLastUpdateTime);
        }
        final String _tmpLearnersLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfLearnersLastUpdateTime)) {
          _tmpLearnersLastUpdateTime = null;
        } else {
          _tmpLearnersLastUpdateTime = _cursor.getString(_cursorIndexOfLearnersLastUpdateTime);
        }
        final String _tmpDeletedObservationsLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfDeletedObservationsLastUpdateTime)) {
          _tmpDeletedObservationsLastUpdateTime = null;
        } else {
          _tmpDeletedObservationsLastUpdateTime = _cursor.getString(_cursorIndexOfDeletedObservationsLastUpdateTime);
        }
        final String _tmpKeywordGroupsLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfKeywordGroupsLastUpdateTime)) {
          _tmpKeywordGroupsLastUpdateTime = null;
        } else {
          _tmpKeywordGroupsLastUpdateTime = _cursor.getString(_cursorIndexOfKeywordGroupsLastUpdateTime);
        }
        // The constructor arguments follow the table's column order, with source_org_id first and
        // keyword groups last.
        _result = new SynchronizationEntity(_tmpSourceOrgId,_tmpFrameworksLastUpdateTime,_tmpCategoriesLastUpdateTime,_tmpObjectivesLastUpdateTime,_tmpObjectiveLevelsLastUpdateTime,_tmpObserversLastUpdateTime,_tmpNotesLastUpdateTime,_tmpClassesLastUpdateTime,_tmpLearnersLastUpdateTime,_tmpDeletedObservationsLastUpdateTime,_tmpKeywordGroupsLastUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is released even when reading throws, so the
      // pooled query can be reused.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Parent-table counterpart of getSynchronization. It returns the first row whose parent_id
   * matches, or null when there is none.
   */
  @Override
  public SynchronizationParentEntity getSynchronizationParent(final int parentId) {
    final String _sql = "SELECT * FROM synchronization_parent WHERE parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfObjectivesLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "objectives_last_update_time");
      final int _cursorIndexOfNotesLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notes_last_update_time");
      final int _cursorIndexOfLearnersLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "learners_last_update_time");
      final int _cursorIndexOfDeletedObservationsLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_observations_last_update_time");
      final SynchronizationParentEntity _result;
      // As above, a missing row gives null and any later rows are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        final String _tmpObjectivesLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfObjectivesLastUpdateTime)) {
          _tmpObjectivesLastUpdateTime = null;
        } else {
          _tmpObjectivesLastUpdateTime = _cursor.getString(_cursorIndexOfObjectivesLastUpdateTime);
        }
        final String _tmpNotesLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfNotesLastUpdateTime)) {
          _tmpNotesLastUpdateTime = null;
        } else {
          _tmpNotesLastUpdateTime = _cursor.getString(_cursorIndexOfNotesLastUpdateTime);
        }
        final String _tmpLearnersLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfLearnersLastUpdateTime)) {
          _tmpLearnersLastUpdateTime = null;
        } else {
          _tmpLearnersLastUpdateTime = _cursor.getString(_cursorIndexOfLearnersLastUpdateTime);
        }
        final String _tmpDeletedObservationsLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfDeletedObservationsLastUpdateTime)) {
          _tmpDeletedObservationsLastUpdateTime = null;
        } else {
          _tmpDeletedObservationsLastUpdateTime = _cursor.getString(_cursorIndexOfDeletedObservationsLastUpdateTime);
        }
        // Builds the entity from the parent id and the four text columns, in table order.
        _result = new SynchronizationParentEntity(_tmpParentId,_tmpObjectivesLastUpdateTime,_tmpNotesLastUpdateTime,_tmpLearnersLastUpdateTime,_tmpDeletedObservationsLastUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, because every column here maps directly to int or String and needs no
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
