/*
 * Stores and reads rows of the media table on top of Room. Each write method runs one adapter call
 * or one shared statement inside a transaction, and that transaction commits only when no
 * exception escapes. Each read method binds its arguments to a pooled query, copies every cursor
 * row into a MediaEntity or RecentlyObservation, and then closes the cursor and releases the
 * query. Dates pass through DateConverter and booleans are stored as integers 1 and 0. The
 * constructor builds the adapters and shared statements once, and all calls on this object reuse
 * them. Two methods return LiveData whose query runs again whenever an observed table changes;
 * each keeps its bound statement until its callable is finalized.
 */
package com.selverex.tobap.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selverex.tobap.db.converter.DateConverter;
import com.selverex.tobap.db.entity.MediaEntity;
import com.selverex.tobap.db.entity.RecentlyObservation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MediaDao against a single RoomDatabase. The annotation hides unchecked and
 * deprecation warnings for the whole class, so such warnings from later edits here will not be
 * reported either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDao_Impl implements MediaDao {
    // This database is used by every method for transactions, queries and the invalidation
    // tracker. All adapters and shared statements below are bound to this same instance.
    private final RoomDatabase __db;

    // Builds and binds the INSERT OR REPLACE statement for one entity at a time. Both insert and
    // insertAll go through it.
    private final EntityInsertionAdapter<MediaEntity> __insertionAdapterOfMediaEntity;

    // Deletes a MediaEntity by its id alone. Every other field of the passed entity is ignored, so
    // a stale copy with the right id still removes the current row.
    private final EntityDeletionOrUpdateAdapter<MediaEntity> __deletionAdapterOfMediaEntity;

    // Rewrites all nineteen columns of the row whose id equals the entity's id. Both update and
    // updateAll use it.
    private final EntityDeletionOrUpdateAdapter<MediaEntity> __updateAdapterOfMediaEntity;

    // A single reusable compiled statement that deletes all media of one observation. A caller
    // acquires it, binds the argument, executes it and releases it, in that order, so the next
    // caller can take the cached copy again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByObservationId;

    // Follows the same acquire, bind, execute and release cycle as the observation delete, but
    // deletes one row by id.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByMediaId;

    // Only builds the adapter and statement objects. Their SQL is compiled when a statement is
    // first acquired, so constructing this class opens no statement on the database.
    public MediaDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaEntity = new EntityInsertionAdapter<MediaEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list and the placeholders must stay in the same order as the bind
                // indexes below. nullif(?, 0) sends an id of 0 as NULL: an entity with id 0 is
                // inserted with a NULL id, which SQLite fills in automatically if id is the
                // table's integer primary key, while id 42 is written as 42. OR REPLACE means that
                // a row conflicting on a unique key, such as an existing id 42, is deleted and
                // replaced instead of raising an error.
                return "INSERT OR REPLACE INTO `media` (`id`,`date`,`external_path`,`external_thumbnail`,`initial_external_path`,`initial_external_thumbnail`,`is_need_duplicate`,`is_synchronized`,`is_initial_synchronized`,`local_path`,`local_thumbnail`,`initial_local_path`,`initial_local_thumbnail`,`target_filename`,`initial_filename`,`type`,`version`,`is_video`,`observation_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
                // The id is bound as it is. The conversion of 0 to NULL happens in the SQL, not
                // here.
                stmt.bindLong(1, value.getId());
                final Long _tmp;
                // DateConverter turns the Date into a nullable Long. A null result is stored as
                // SQL NULL, and any other value as an integer in column 2.
                _tmp = DateConverter.toTimestamp(value.getDate());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                // Every nullable String is bound the same way: null becomes SQL NULL and anything
                // else, including an empty string, is bound as text. The difference between NULL
                // and '' matters to the queries below that compare paths and thumbnails with ''.
                if (value.getExternalPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExternalPath());
                }
                if (value.getExternalThumbnail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExternalThumbnail());
                }
                if (value.getInitialExternalPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getInitialExternalPath());
                }
                if (value.getInitialExternalThumbnail() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getInitialExternalThumbnail());
                }
                final int _tmp_1;
                // True is stored as 1 and false as 0. The read paths treat any nonzero value as
                // true.
                _tmp_1 = value.isNeedDuplicate() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isSynchronized() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isInitialSynchronized() ? 1 : 0;
                stmt.bindLong(9, _tmp_3);
                if (value.getLocalPath() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLocalPath());
                }
                if (value.getLocalThumbnail() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLocalThumbnail());
                }
                if (value.getInitialLocalPath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getInitialLocalPath());
                }
                if (value.getInitialLocalThumbnail() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getInitialLocalThumbnail());
                }
                if (value.getTargetFilename() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTargetFilename());
                }
                if (value.getInitialFilename() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getInitialFilename());
                }
                if (value.getType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getType());
                }
                // Version is a primitive and is bound directly, so this path never stores NULL for
                // it.
                stmt.bindLong(17, value.getVersion());
                final int _tmp_4;
                _tmp_4 = value.isVideo() ? 1 : 0;
                stmt.bindLong(18, _tmp_4);
                // observation_id is bound last, at index 19. deleteByObservationId and the getAll
                // queries filter on this column.
                stmt.bindLong(19, value.getObservationId());
            }
        };
        this.__deletionAdapterOfMediaEntity = new EntityDeletionOrUpdateAdapter<MediaEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches on id only. Deleting an entity whose id is not in the table removes
                // nothing and raises no error.
                return "DELETE FROM `media` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfMediaEntity = new EntityDeletionOrUpdateAdapter<MediaEntity>(__db) {
            @Override
            public String createQuery() {
                // There are twenty placeholders: 1 to 19 set every column and 20 selects the row
                // by id. Both come from the same getId(), so the id itself never changes through
                // this adapter. When no row has that id, nothing is written. OR REPLACE makes a
                // unique-constraint conflict delete the other row instead of failing.
                return "UPDATE OR REPLACE `media` SET `id` = ?,`date` = ?,`external_path` = ?,`external_thumbnail` = ?,`initial_external_path` = ?,`initial_external_thumbnail` = ?,`is_need_duplicate` = ?,`is_synchronized` = ?,`is_initial_synchronized` = ?,`local_path` = ?,`local_thumbnail` = ?,`initial_local_path` = ?,`initial_local_thumbnail` = ?,`target_filename` = ?,`initial_filename` = ?,`type` = ?,`version` = ?,`is_video` = ?,`observation_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
                // Indexes 1 to 19 repeat the insert binding exactly. Keep the two bind methods in
                // step whenever a column is added or reordered.
                stmt.bindLong(1, value.getId());
                final Long _tmp;
                _tmp = DateConverter.toTimestamp(value.getDate());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                if (value.getExternalPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExternalPath());
                }
                if (value.getExternalThumbnail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExternalThumbnail());
                }
                if (value.getInitialExternalPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getInitialExternalPath());
                }
                if (value.getInitialExternalThumbnail() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getInitialExternalThumbnail());
                }
                final int _tmp_1;
                _tmp_1 = value.isNeedDuplicate() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isSynchronized() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isInitialSynchronized() ? 1 : 0;
                stmt.bindLong(9, _tmp_3);
                if (value.getLocalPath() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLocalPath());
                }
                if (value.getLocalThumbnail() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLocalThumbnail());
                }
                if (value.getInitialLocalPath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getInitialLocalPath());
                }
                if (value.getInitialLocalThumbnail() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getInitialLocalThumbnail());
                }
                if (value.getTargetFilename() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTargetFilename());
                }
                if (value.getInitialFilename() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getInitialFilename());
                }
                if (value.getType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getType());
                }
                stmt.bindLong(17, value.getVersion());
                final int _tmp_4;
                _tmp_4 = value.isVideo() ? 1 : 0;
                stmt.bindLong(18, _tmp_4);
                stmt.bindLong(19, value.getObservationId());
                // Index 20 feeds the WHERE clause and is the same id that was bound at index 1.
                stmt.bindLong(20, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByObservationId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every media row of one observation in a single statement. Finding no
                // matching rows is not an error.
                final String _query = "DELETE FROM media WHERE observation_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByMediaId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes at most one row, because it filters on id.
                final String _query = "DELETE FROM media WHERE id = ?";
                return _query;
            }
        };
    }

    // Inserts the whole list in one transaction. If any row fails, endTransaction rolls back the
    // rows inserted before it, so the list is stored all or nothing. An empty list commits an
    // empty transaction. When two entries share a nonzero id, they are inserted in list order
    // under OR REPLACE, so the later entry's values remain.
    @Override
    public void insertAll(final List<MediaEntity> medias) {
        // Room's guard against making this blocking call inside a suspending transaction. It runs
        // before beginTransaction, so a failed check leaves no transaction open.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMediaEntity.insert(medias);
            // Marking success is the last step inside try. An exception from insert skips it, and
            // endTransaction in finally then rolls the work back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on every exit from the try block. It commits if success was marked and rolls
            // back otherwise.
            __db.endTransaction();
        }
    }

    // Single-row form of insertAll with the same replace-on-conflict behaviour. If the caller
    // already holds a transaction, this one nests inside it, and a failure here makes the outer
    // transaction roll back when it ends.
    @Override
    public void insert(final MediaEntity media) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMediaEntity.insert(media);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes each listed entity by id inside one transaction. Ids that are not in the table are
    // skipped without error, and an exception part way through rolls back every delete in the
    // call.
    @Override
    public void deleteAll(final List<MediaEntity> medias) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple returns the number of rows removed, but the count is discarded here,
            // so callers cannot tell how many entities actually matched.
            __deletionAdapterOfMediaEntity.handleMultiple(medias);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Updates one existing row in place by id. Unlike insert, it never creates a row: an unknown
    // id changes nothing.
    @Override
    public void update(final MediaEntity media) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so a missed id looks the same to
            // the caller as a successful update.
            __updateAdapterOfMediaEntity.handle(media);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Updates each entity in list order inside one transaction. If two entries share an id, the
    // later entry's values are what remain, and an exception rolls back every update in the call.
    @Override
    public void updateAll(final List<MediaEntity> medias) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMediaEntity.handleMultiple(medias);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes all media of one observation. The shared statement is acquired and bound before the
    // transaction opens, and it is released in finally after endTransaction, so it is returned
    // even when the delete throws.
    @Override
    public void deleteByObservationId(final long observationId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the cached statement when it is free; otherwise it compiles a new one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByObservationId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, observationId);
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows deleted, and that number is ignored
            // here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returns the statement to its cache. Without this release, every later call would
            // have to compile a fresh statement.
            __preparedStmtOfDeleteByObservationId.release(_stmt);
        }
    }

    // Same flow as deleteByObservationId, but for a single row id. The int argument is widened to
    // a long for binding.
    @Override
    public void deleteByMediaId(final int mediaId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMediaId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, mediaId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByMediaId.release(_stmt);
        }
    }

    // Reads one row by id and returns null when none matches. Column positions are looked up by
    // name, the first row is copied into a new MediaEntity, and finally closes the cursor and
    // releases the pooled query. The returned entity therefore holds no database resources.
    @Override
    public MediaEntity getByMediaId(final int mediaId) {
        final String _sql = "SELECT * FROM media WHERE id = ?";
        // Takes a pooled query object with one argument slot. It must be released exactly once,
        // which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mediaId);
        __db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread. The false argument skips copying the cursor into
        // memory, and the null argument passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column name is missing, so a renamed column fails
            // here instead of producing wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "external_path");
            final int _cursorIndexOfExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "external_thumbnail");
            final int _cursorIndexOfInitialExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_path");
            final int _cursorIndexOfInitialExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_thumbnail");
            final int _cursorIndexOfIsNeedDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_duplicate");
            final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synchronized");
            final int _cursorIndexOfIsInitialSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initial_synchronized");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
            final int _cursorIndexOfLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumbnail");
            final int _cursorIndexOfInitialLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_path");
            final int _cursorIndexOfInitialLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_thumbnail");
            final int _cursorIndexOfTargetFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "target_filename");
            final int _cursorIndexOfInitialFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_filename");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
            final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
            final MediaEntity _result;
            // moveToFirst returns false for an empty result, which leads to null. Any rows after
            // the first are not read.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp;
                // A NULL date stays null before conversion, so DateConverter.toDate receives null
                // rather than 0.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                final String _tmpExternalPath;
                if (_cursor.isNull(_cursorIndexOfExternalPath)) {
                    _tmpExternalPath = null;
                } else {
                    _tmpExternalPath = _cursor.getString(_cursorIndexOfExternalPath);
                }
                final String _tmpExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfExternalThumbnail)) {
                    _tmpExternalThumbnail = null;
                } else {
                    _tmpExternalThumbnail = _cursor.getString(_cursorIndexOfExternalThumbnail);
                }
                final String _tmpInitialExternalPath;
                if (_cursor.isNull(_cursorIndexOfInitialExternalPath)) {
                    _tmpInitialExternalPath = null;
                } else {
                    _tmpInitialExternalPath = _cursor.getString(_cursorIndexOfInitialExternalPath);
                }
                final String _tmpInitialExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialExternalThumbnail)) {
                    _tmpInitialExternalThumbnail = null;
                } else {
                    _tmpInitialExternalThumbnail = _cursor.getString(_cursorIndexOfInitialExternalThumbnail);
                }
                final boolean _tmpIsNeedDuplicate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedDuplicate);
                // Any nonzero value counts as true: a stored 2 reads as true, and 0 reads as
                // false.
                _tmpIsNeedDuplicate = _tmp_1 != 0;
                final boolean _tmpIsSynchronized;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronized);
                _tmpIsSynchronized = _tmp_2 != 0;
                final boolean _tmpIsInitialSynchronized;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsInitialSynchronized);
                _tmpIsInitialSynchronized = _tmp_3 != 0;
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                final String _tmpLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfLocalThumbnail)) {
                    _tmpLocalThumbnail = null;
                } else {
                    _tmpLocalThumbnail = _cursor.getString(_cursorIndexOfLocalThumbnail);
                }
                final String _tmpInitialLocalPath;
                if (_cursor.isNull(_cursorIndexOfInitialLocalPath)) {
                    _tmpInitialLocalPath = null;
                } else {
                    _tmpInitialLocalPath = _cursor.getString(_cursorIndexOfInitialLocalPath);
                }
                final String _tmpInitialLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialLocalThumbnail)) {
                    _tmpInitialLocalThumbnail = null;
                } else {
                    _tmpInitialLocalThumbnail = _cursor.getString(_cursorIndexOfInitialLocalThumbnail);
                }
                final String _tmpTargetFilename;
                if (_cursor.isNull(_cursorIndexOfTargetFilename)) {
                    _tmpTargetFilename = null;
                } else {
                    _tmpTargetFilename = _cursor.getString(_cursorIndexOfTargetFilename);
                }
                final String _tmpInitialFilename;
                if (_cursor.isNull(_cursorIndexOfInitialFilename)) {
                    _tmpInitialFilename = null;
                } else {
                    _tmpInitialFilename = _cursor.getString(_cursorIndexOfInitialFilename);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final int _tmpVersion;
                // Read as an int, matching the primitive version field that the insert and update
                // paths bind.
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final boolean _tmpIsVideo;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideo);
                _tmpIsVideo = _tmp_4 != 0;
                final long _tmpObservationId;
                _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
                // Arguments follow the table's column order. Neighbouring String arguments, such
                // as the path and thumbnail fields, would still compile if swapped but would then
                // hold each other's values.
                _result = new MediaEntity(_tmpId,_tmpDate,_tmpExternalPath,_tmpExternalThumbnail,_tmpInitialExternalPath,_tmpInitialExternalThumbnail,_tmpIsNeedDuplicate,_tmpIsSynchronized,_tmpIsInitialSynchronized,_tmpLocalPath,_tmpLocalThumbnail,_tmpInitialLocalPath,_tmpInitialLocalThumbnail,_tmpTargetFilename,_tmpInitialFilename,_tmpType,_tmpVersion,_tmpIsVideo,_tmpObservationId);
            } else {
                // A missing id gives null instead of an exception, so callers must check the
                // result for null.
                _result = null;
            }
            return _result;
        } finally {
            // Runs on the found path, the not-found path, and when reading a column throws, so
            // neither the cursor nor the pooled query leaks.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns LiveData for the same single-row lookup. Room runs the callable again whenever the
    // media table is invalidated while the LiveData is active, so each emission shows the current
    // row, or null once that row is deleted.
    @Override
    public LiveData<MediaEntity> getAsyncByMediaId(final int mediaId) {
        final String _sql = "SELECT * FROM media WHERE id = ?";
        // The statement is bound once here and reused by every re-run, so it must outlive a single
        // call. It is released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mediaId);
        // Only the media table is observed. The false flag means each run is not wrapped in a
        // transaction, which suffices for a single-table read.
        return __db.getInvalidationTracker().createLiveData(new String[]{"media"}, false, new Callable<MediaEntity>() {
            @Override
            public MediaEntity call() throws Exception {
                // Runs on Room's query executor, not on the thread that called getAsyncByMediaId,
                // which is why this callable has no thread guard.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "external_path");
                    final int _cursorIndexOfExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "external_thumbnail");
                    final int _cursorIndexOfInitialExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_path");
                    final int _cursorIndexOfInitialExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_thumbnail");
                    final int _cursorIndexOfIsNeedDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_duplicate");
                    final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synchronized");
                    final int _cursorIndexOfIsInitialSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initial_synchronized");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
                    final int _cursorIndexOfLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumbnail");
                    final int _cursorIndexOfInitialLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_path");
                    final int _cursorIndexOfInitialLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_thumbnail");
                    final int _cursorIndexOfTargetFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "target_filename");
                    final int _cursorIndexOfInitialFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_filename");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
                    final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
                    final MediaEntity _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Date _tmpDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = DateConverter.toDate(_tmp);
                        final String _tmpExternalPath;
                        if (_cursor.isNull(_cursorIndexOfExternalPath)) {
                            _tmpExternalPath = null;
                        } else {
                            _tmpExternalPath = _cursor.getString(_cursorIndexOfExternalPath);
                        }
                        final String _tmpExternalThumbnail;
                        if (_cursor.isNull(_cursorIndexOfExternalThumbnail)) {
                            _tmpExternalThumbnail = null;
                        } else {
                            _tmpExternalThumbnail = _cursor.getString(_cursorIndexOfExternalThumbnail);
                        }
                        final String _tmpInitialExternalPath;
                        if (_cursor.isNull(_cursorIndexOfInitialExternalPath)) {
                            _tmpInitialExternalPath = null;
                        } else {
                            _tmpInitialExternalPath = _cursor.getString(_cursorIndexOfInitialExternalPath);
                        }
                        final String _tmpInitialExternalThumbnail;
                        if (_cursor.isNull(_cursorIndexOfInitialExternalThumbnail)) {
                            _tmpInitialExternalThumbnail = null;
                        } else {
                            _tmpInitialExternalThumbnail = _cursor.getString(_cursorIndexOfInitialExternalThumbnail);
                        }
                        final boolean _tmpIsNeedDuplicate;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedDuplicate);
                        _tmpIsNeedDuplicate = _tmp_1 != 0;
                        final boolean _tmpIsSynchronized;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronized);
                        _tmpIsSynchronized = _tmp_2 != 0;
                        final boolean _tmpIsInitialSynchronized;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsInitialSynchronized);
                        _tmpIsInitialSynchronized = _tmp_3 != 0;
                        final String _tmpLocalPath;
                        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                            _tmpLocalPath = null;
                        } else {
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                        }
                        final String _tmpLocalThumbnail;
                        if (_cursor.isNull(_cursorIndexOfLocalThumbnail)) {
                            _tmpLocalThumbnail = null;
                        } else {
                            _tmpLocalThumbnail = _cursor.getString(_cursorIndexOfLocalThumbnail);
                        }
                        final String _tmpInitialLocalPath;
                        if (_cursor.isNull(_cursorIndexOfInitialLocalPath)) {
                            _tmpInitialLocalPath = null;
                        } else {
                            _tmpInitialLocalPath = _cursor.getString(_cursorIndexOfInitialLocalPath);
                        }
                        final String _tmpInitialLocalThumbnail;
                        if (_cursor.isNull(_cursorIndexOfInitialLocalThumbnail)) {
                            _tmpInitialLocalThumbnail = null;
                        } else {
                            _tmpInitialLocalThumbnail = _cursor.getString(_cursorIndexOfInitialLocalThumbnail);
                        }
                        final String _tmpTargetFilename;
                        if (_cursor.isNull(_cursorIndexOfTargetFilename)) {
                            _tmpTargetFilename = null;
                        } else {
                            _tmpTargetFilename = _cursor.getString(_cursorIndexOfTargetFilename);
                        }
                        final String _tmpInitialFilename;
                        if (_cursor.isNull(_cursorIndexOfInitialFilename)) {
                            _tmpInitialFilename = null;
                        } else {
                            _tmpInitialFilename = _cursor.getString(_cursorIndexOfInitialFilename);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final boolean _tmpIsVideo;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideo);
                        _tmpIsVideo = _tmp_4 != 0;
                        final long _tmpObservationId;
                        _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
                        // Builds the entity the same way as getByMediaId, so both paths return
                        // equal values for the same row.
                        _result = new MediaEntity(_tmpId,_tmpDate,_tmpExternalPath,_tmpExternalThumbnail,_tmpInitialExternalPath,_tmpInitialExternalThumbnail,_tmpIsNeedDuplicate,_tmpIsSynchronized,_tmpIsInitialSynchronized,_tmpLocalPath,_tmpLocalThumbnail,_tmpInitialLocalPath,_tmpInitialLocalThumbnail,_tmpTargetFilename,_tmpInitialFilename,_tmpType,_tmpVersion,_tmpIsVideo,_tmpObservationId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. Releasing the statement here would
                    // break the next re-run after an invalidation.
                    _cursor.close();
                }
            }

            // Releases the pooled statement once the callable is garbage collected. The JVM
            // decides when that happens, so the release has no fixed time.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns a list holding zero or one observation id. LIMIT 1 caps the size, an unknown media
    // id gives an empty list, and a row whose observation_id is NULL gives a one-element list
    // containing null.
    @Override
    public List<Long> getObservationIdByMediaId(final int mediaId) {
        final String _sql = "SELECT observation_id FROM media WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mediaId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from the row count, which LIMIT 1 keeps at 0 or 1.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // Column 0 is the only selected column, so its index is fixed instead of looked up
                // by name.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Lists the media of one observation that still have at least one sync flag at 0. For example,
    // a row with is_synchronized 1 and is_initial_synchronized 0 is returned, and only rows with
    // both flags at 1 are left out. Rows are mapped field by field as in getByMediaId.
    @Override
    public List<MediaEntity> getAllUnsync(final long observation) {
        final String _sql = "SELECT * from media WHERE observation_id = ? AND (is_synchronized = 0 OR is_initial_synchronized = 0)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, observation);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "external_path");
            final int _cursorIndexOfExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "external_thumbnail");
            final int _cursorIndexOfInitialExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_path");
            final int _cursorIndexOfInitialExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_thumbnail");
            final int _cursorIndexOfIsNeedDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_duplicate");
            final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synchronized");
            final int _cursorIndexOfIsInitialSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initial_synchronized");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
            final int _cursorIndexOfLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumbnail");
            final int _cursorIndexOfInitialLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_path");
            final int _cursorIndexOfInitialLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_thumbnail");
            final int _cursorIndexOfTargetFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "target_filename");
            final int _cursorIndexOfInitialFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_filename");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
            final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
            // Sized to the row count so that adding never grows the list. An empty result returns
            // an empty list, never null.
            final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext reaches the first row on the
            // first pass and ends the loop at once for an empty result.
            while (_cursor.moveToNext()) {
                final MediaEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                final String _tmpExternalPath;
                if (_cursor.isNull(_cursorIndexOfExternalPath)) {
                    _tmpExternalPath = null;
                } else {
                    _tmpExternalPath = _cursor.getString(_cursorIndexOfExternalPath);
                }
                final String _tmpExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfExternalThumbnail)) {
                    _tmpExternalThumbnail = null;
                } else {
                    _tmpExternalThumbnail = _cursor.getString(_cursorIndexOfExternalThumbnail);
                }
                final String _tmpInitialExternalPath;
                if (_cursor.isNull(_cursorIndexOfInitialExternalPath)) {
                    _tmpInitialExternalPath = null;
                } else {
                    _tmpInitialExternalPath = _cursor.getString(_cursorIndexOfInitialExternalPath);
                }
                final String _tmpInitialExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialExternalThumbnail)) {
                    _tmpInitialExternalThumbnail = null;
                } else {
                    _tmpInitialExternalThumbnail = _cursor.getString(_cursorIndexOfInitialExternalThumbnail);
                }
                final boolean _tmpIsNeedDuplicate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedDuplicate);
                _tmpIsNeedDuplicate = _tmp_1 != 0;
                final boolean _tmpIsSynchronized;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronized);
                _tmpIsSynchronized = _tmp_2 != 0;
                final boolean _tmpIsInitialSynchronized;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsInitialSynchronized);
                _tmpIsInitialSynchronized = _tmp_3 != 0;
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                final String _tmpLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfLocalThumbnail)) {
                    _tmpLocalThumbnail = null;
                } else {
                    _tmpLocalThumbnail = _cursor.getString(_cursorIndexOfLocalThumbnail);
                }
                final String _tmpInitialLocalPath;
                if (_cursor.isNull(_cursorIndexOfInitialLocalPath)) {
                    _tmpInitialLocalPath = null;
                } else {
                    _tmpInitialLocalPath = _cursor.getString(_cursorIndexOfInitialLocalPath);
                }
                final String _tmpInitialLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialLocalThumbnail)) {
                    _tmpInitialLocalThumbnail = null;
                } else {
                    _tmpInitialLocalThumbnail = _cursor.getString(_cursorIndexOfInitialLocalThumbnail);
                }
                final String _tmpTargetFilename;
                if (_cursor.isNull(_cursorIndexOfTargetFilename)) {
                    _tmpTargetFilename = null;
                } else {
                    _tmpTargetFilename = _cursor.getString(_cursorIndexOfTargetFilename);
                }
                final String _tmpInitialFilename;
                if (_cursor.isNull(_cursorIndexOfInitialFilename)) {
                    _tmpInitialFilename = null;
                } else {
                    _tmpInitialFilename = _cursor.getString(_cursorIndexOfInitialFilename);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final boolean _tmpIsVideo;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideo);
                _tmpIsVideo = _tmp_4 != 0;
                final long _tmpObservationId;
                _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
                // Each pass creates a new entity, so the returned list shares no objects between
                // rows.
                _item = new MediaEntity(_tmpId,_tmpDate,_tmpExternalPath,_tmpExternalThumbnail,_tmpInitialExternalPath,_tmpInitialExternalThumbnail,_tmpIsNeedDuplicate,_tmpIsSynchronized,_tmpIsInitialSynchronized,_tmpLocalPath,_tmpLocalThumbnail,_tmpInitialLocalPath,_tmpInitialLocalThumbnail,_tmpTargetFilename,_tmpInitialFilename,_tmpType,_tmpVersion,_tmpIsVideo,_tmpObservationId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup matches getByMediaId: the cursor is closed and the query is released even
            // when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Narrows getAllUnsync to rows whose unsynced half has a non-empty external path. Example: a
    // row with external_path '' and is_synchronized 0, plus initial_external_path 'x' and
    // is_initial_synchronized 0, matches through its second branch.
    @Override
    public List<MediaEntity> getAllUnsyncWithUrl(final long observation) {
        // In SQL, NULL != '' is not true, so a NULL path never satisfies its branch. A row matches
        // only when a path is a real non-empty string and its paired flag is 0.
        final String _sql = "SELECT * from media WHERE observation_id = ? AND ((external_path != '' AND is_synchronized = 0) OR (initial_external_path != '' AND is_initial_synchronized = 0))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, observation);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "external_path");
            final int _cursorIndexOfExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "external_thumbnail");
            final int _cursorIndexOfInitialExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_path");
            final int _cursorIndexOfInitialExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_thumbnail");
            final int _cursorIndexOfIsNeedDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_duplicate");
            final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synchronized");
            final int _cursorIndexOfIsInitialSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initial_synchronized");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
            final int _cursorIndexOfLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumbnail");
            final int _cursorIndexOfInitialLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_path");
            final int _cursorIndexOfInitialLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_thumbnail");
            final int _cursorIndexOfTargetFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "target_filename");
            final int _cursorIndexOfInitialFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_filename");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
            final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
            // Pre-sized from the count of matching rows, so each branch match adds exactly one
            // entity, even when a row satisfies both branches.
            final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MediaEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                final String _tmpExternalPath;
                if (_cursor.isNull(_cursorIndexOfExternalPath)) {
                    _tmpExternalPath = null;
                } else {
                    _tmpExternalPath = _cursor.getString(_cursorIndexOfExternalPath);
                }
                final String _tmpExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfExternalThumbnail)) {
                    _tmpExternalThumbnail = null;
                } else {
                    _tmpExternalThumbnail = _cursor.getString(_cursorIndexOfExternalThumbnail);
                }
                final String _tmpInitialExternalPath;
                if (_cursor.isNull(_cursorIndexOfInitialExternalPath)) {
                    _tmpInitialExternalPath = null;
                } else {
                    _tmpInitialExternalPath = _cursor.getString(_cursorIndexOfInitialExternalPath);
                }
                final String _tmpInitialExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialExternalThumbnail)) {
                    _tmpInitialExternalThumbnail = null;
                } else {
                    _tmpInitialExternalThumbnail = _cursor.getString(_cursorIndexOfInitialExternalThumbnail);
                }
                final boolean _tmpIsNeedDuplicate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedDuplicate);
                _tmpIsNeedDuplicate = _tmp_1 != 0;
                final boolean _tmpIsSynchronized;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronized);
                _tmpIsSynchronized = _tmp_2 != 0;
                final boolean _tmpIsInitialSynchronized;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsInitialSynchronized);
                _tmpIsInitialSynchronized = _tmp_3 != 0;
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                final String _tmpLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfLocalThumbnail)) {
                    _tmpLocalThumbnail = null;
                } else {
                    _tmpLocalThumbnail = _cursor.getString(_cursorIndexOfLocalThumbnail);
                }
                final String _tmpInitialLocalPath;
                if (_cursor.isNull(_cursorIndexOfInitialLocalPath)) {
                    _tmpInitialLocalPath = null;
                } else {
                    _tmpInitialLocalPath = _cursor.getString(_cursorIndexOfInitialLocalPath);
                }
                final String _tmpInitialLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialLocalThumbnail)) {
                    _tmpInitialLocalThumbnail = null;
                } else {
                    _tmpInitialLocalThumbnail = _cursor.getString(_cursorIndexOfInitialLocalThumbnail);
                }
                final String _tmpTargetFilename;
                if (_cursor.isNull(_cursorIndexOfTargetFilename)) {
                    _tmpTargetFilename = null;
                } else {
                    _tmpTargetFilename = _cursor.getString(_cursorIndexOfTargetFilename);
                }
                final String _tmpInitialFilename;
                if (_cursor.isNull(_cursorIndexOfInitialFilename)) {
                    _tmpInitialFilename = null;
                } else {
                    _tmpInitialFilename = _cursor.getString(_cursorIndexOfInitialFilename);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final boolean _tmpIsVideo;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideo);
                _tmpIsVideo = _tmp_4 != 0;
                final long _tmpObservationId;
                _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
                _item = new MediaEntity(_tmpId,_tmpDate,_tmpExternalPath,_tmpExternalThumbnail,_tmpInitialExternalPath,_tmpInitialExternalThumbnail,_tmpIsNeedDuplicate,_tmpIsSynchronized,_tmpIsInitialSynchronized,_tmpLocalPath,_tmpLocalThumbnail,_tmpInitialLocalPath,_tmpInitialLocalThumbnail,_tmpTargetFilename,_tmpInitialFilename,_tmpType,_tmpVersion,_tmpIsVideo,_tmpObservationId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The opposite selection for empty paths: a branch matches only when its path is exactly ''
    // and its paired flag is 0. The example row from getAllUnsyncWithUrl also matches here through
    // its first branch, so the two lists can overlap.
    @Override
    public List<MediaEntity> getAllUnsyncWithoutUrl(final long observation) {
        // A NULL path fails this equality as well, so an unsynced row whose relevant path is NULL
        // appears in neither this list nor getAllUnsyncWithUrl, although getAllUnsync still
        // returns it.
        final String _sql = "SELECT * from media WHERE observation_id = ? AND ((external_path = '' AND is_synchronized = 0) OR (initial_external_path = '' AND is_initial_synchronized = 0))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, observation);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "external_path");
            final int _cursorIndexOfExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "external_thumbnail");
            final int _cursorIndexOfInitialExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_path");
            final int _cursorIndexOfInitialExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_thumbnail");
            final int _cursorIndexOfIsNeedDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_duplicate");
            final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synchronized");
            final int _cursorIndexOfIsInitialSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initial_synchronized");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
            final int _cursorIndexOfLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumbnail");
            final int _cursorIndexOfInitialLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_path");
            final int _cursorIndexOfInitialLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_thumbnail");
            final int _cursorIndexOfTargetFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "target_filename");
            final int _cursorIndexOfInitialFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_filename");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
            final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
            // An observation with no matching rows gives an empty list, not null.
            final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MediaEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                final String _tmpExternalPath;
                if (_cursor.isNull(_cursorIndexOfExternalPath)) {
                    _tmpExternalPath = null;
                } else {
                    _tmpExternalPath = _cursor.getString(_cursorIndexOfExternalPath);
                }
                final String _tmpExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfExternalThumbnail)) {
                    _tmpExternalThumbnail = null;
                } else {
                    _tmpExternalThumbnail = _cursor.getString(_cursorIndexOfExternalThumbnail);
                }
                final String _tmpInitialExternalPath;
                if (_cursor.isNull(_cursorIndexOfInitialExternalPath)) {
                    _tmpInitialExternalPath = null;
                } else {
                    _tmpInitialExternalPath = _cursor.getString(_cursorIndexOfInitialExternalPath);
                }
                final String _tmpInitialExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialExternalThumbnail)) {
                    _tmpInitialExternalThumbnail = null;
                } else {
                    _tmpInitialExternalThumbnail = _cursor.getString(_cursorIndexOfInitialExternalThumbnail);
                }
                final boolean _tmpIsNeedDuplicate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedDuplicate);
                _tmpIsNeedDuplicate = _tmp_1 != 0;
                final boolean _tmpIsSynchronized;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronized);
                _tmpIsSynchronized = _tmp_2 != 0;
                final boolean _tmpIsInitialSynchronized;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsInitialSynchronized);
                _tmpIsInitialSynchronized = _tmp_3 != 0;
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                final String _tmpLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfLocalThumbnail)) {
                    _tmpLocalThumbnail = null;
                } else {
                    _tmpLocalThumbnail = _cursor.getString(_cursorIndexOfLocalThumbnail);
                }
                final String _tmpInitialLocalPath;
                if (_cursor.isNull(_cursorIndexOfInitialLocalPath)) {
                    _tmpInitialLocalPath = null;
                } else {
                    _tmpInitialLocalPath = _cursor.getString(_cursorIndexOfInitialLocalPath);
                }
                final String _tmpInitialLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialLocalThumbnail)) {
                    _tmpInitialLocalThumbnail = null;
                } else {
                    _tmpInitialLocalThumbnail = _cursor.getString(_cursorIndexOfInitialLocalThumbnail);
                }
                final String _tmpTargetFilename;
                if (_cursor.isNull(_cursorIndexOfTargetFilename)) {
                    _tmpTargetFilename = null;
                } else {
                    _tmpTargetFilename = _cursor.getString(_cursorIndexOfTargetFilename);
                }
                final String _tmpInitialFilename;
                if (_cursor.isNull(_cursorIndexOfInitialFilename)) {
                    _tmpInitialFilename = null;
                } else {
                    _tmpInitialFilename = _cursor.getString(_cursorIndexOfInitialFilename);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final boolean _tmpIsVideo;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideo);
                _tmpIsVideo = _tmp_4 != 0;
                final long _tmpObservationId;
                _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
                _item = new MediaEntity(_tmpId,_tmpDate,_tmpExternalPath,_tmpExternalThumbnail,_tmpInitialExternalPath,_tmpInitialExternalThumbnail,_tmpIsNeedDuplicate,_tmpIsSynchronized,_tmpIsInitialSynchronized,_tmpLocalPath,_tmpLocalThumbnail,_tmpInitialLocalPath,_tmpInitialLocalThumbnail,_tmpTargetFilename,_tmpInitialFilename,_tmpType,_tmpVersion,_tmpIsVideo,_tmpObservationId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every media row of one observation whatever its sync state. The query has no ORDER
    // BY, so callers must not rely on the order of the rows. Mapping matches getByMediaId.
    @Override
    public List<MediaEntity> getAllByObservationId(final long observation) {
        final String _sql = "SELECT * from media WHERE observation_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, observation);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "external_path");
            final int _cursorIndexOfExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "external_thumbnail");
            final int _cursorIndexOfInitialExternalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_path");
            final int _cursorIndexOfInitialExternalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_external_thumbnail");
            final int _cursorIndexOfIsNeedDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_duplicate");
            final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synchronized");
            final int _cursorIndexOfIsInitialSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initial_synchronized");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
            final int _cursorIndexOfLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumbnail");
            final int _cursorIndexOfInitialLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_path");
            final int _cursorIndexOfInitialLocalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_local_thumbnail");
            final int _cursorIndexOfTargetFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "target_filename");
            final int _cursorIndexOfInitialFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_filename");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
            final int _cursorIndexOfObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "observation_id");
            // For an observation id with no rows, the loop never runs and an empty list is
            // returned.
            final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MediaEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                final String _tmpExternalPath;
                if (_cursor.isNull(_cursorIndexOfExternalPath)) {
                    _tmpExternalPath = null;
                } else {
                    _tmpExternalPath = _cursor.getString(_cursorIndexOfExternalPath);
                }
                final String _tmpExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfExternalThumbnail)) {
                    _tmpExternalThumbnail = null;
                } else {
                    _tmpExternalThumbnail = _cursor.getString(_cursorIndexOfExternalThumbnail);
                }
                final String _tmpInitialExternalPath;
                if (_cursor.isNull(_cursorIndexOfInitialExternalPath)) {
                    _tmpInitialExternalPath = null;
                } else {
                    _tmpInitialExternalPath = _cursor.getString(_cursorIndexOfInitialExternalPath);
                }
                final String _tmpInitialExternalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialExternalThumbnail)) {
                    _tmpInitialExternalThumbnail = null;
                } else {
                    _tmpInitialExternalThumbnail = _cursor.getString(_cursorIndexOfInitialExternalThumbnail);
                }
                final boolean _tmpIsNeedDuplicate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedDuplicate);
                _tmpIsNeedDuplicate = _tmp_1 != 0;
                final boolean _tmpIsSynchronized;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronized);
                _tmpIsSynchronized = _tmp_2 != 0;
                final boolean _tmpIsInitialSynchronized;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsInitialSynchronized);
                _tmpIsInitialSynchronized = _tmp_3 != 0;
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                final String _tmpLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfLocalThumbnail)) {
                    _tmpLocalThumbnail = null;
                } else {
                    _tmpLocalThumbnail = _cursor.getString(_cursorIndexOfLocalThumbnail);
                }
                final String _tmpInitialLocalPath;
                if (_cursor.isNull(_cursorIndexOfInitialLocalPath)) {
                    _tmpInitialLocalPath = null;
                } else {
                    _tmpInitialLocalPath = _cursor.getString(_cursorIndexOfInitialLocalPath);
                }
                final String _tmpInitialLocalThumbnail;
                if (_cursor.isNull(_cursorIndexOfInitialLocalThumbnail)) {
                    _tmpInitialLocalThumbnail = null;
                } else {
                    _tmpInitialLocalThumbnail = _cursor.getString(_cursorIndexOfInitialLocalThumbnail);
                }
                final String _tmpTargetFilename;
                if (_cursor.isNull(_cursorIndexOfTargetFilename)) {
                    _tmpTargetFilename = null;
                } else {
                    _tmpTargetFilename = _cursor.getString(_cursorIndexOfTargetFilename);
                }
                final String _tmpInitialFilename;
                if (_cursor.isNull(_cursorIndexOfInitialFilename)) {
                    _tmpInitialFilename = null;
                } else {
                    _tmpInitialFilename = _cursor.getString(_cursorIndexOfInitialFilename);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final boolean _tmpIsVideo;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideo);
                _tmpIsVideo = _tmp_4 != 0;
                final long _tmpObservationId;
                _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
                _item = new MediaEntity(_tmpId,_tmpDate,_tmpExternalPath,_tmpExternalThumbnail,_tmpInitialExternalPath,_tmpInitialExternalThumbnail,_tmpIsNeedDuplicate,_tmpIsSynchronized,_tmpIsInitialSynchronized,_tmpLocalPath,_tmpLocalThumbnail,_tmpInitialLocalPath,_tmpInitialLocalThumbnail,_tmpTargetFilename,_tmpInitialFilename,_tmpType,_tmpVersion,_tmpIsVideo,_tmpObservationId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Provides a live list of thumbnails for one creator's observations that are not deleted,
    // joining media to observation. Each item holds the media id, the local thumbnail path, the
    // video flag, the observation id, and the observation's own is_synchronized flag, not the
    // media row's flag.
    @Override
    public LiveData<List<RecentlyObservation>> getRecentlyObservation(final int creatorId) {
        // local_thumbnail <> '' drops empty strings, and because a comparison with NULL is not
        // true, it drops NULL thumbnails too. ORDER BY id uses the result column aliased id, which
        // is media.id, so larger media ids come first, for example 12 before 7. Moving a column
        // within the SELECT list must be matched in the fixed indexes below.
        final String _sql = "SELECT media.id AS id, media.local_thumbnail AS path, media.is_video AS is_video, media.observation_id AS observation_id, observation.is_synchronized AS is_synchronized FROM media, observation WHERE (media.local_thumbnail <> '') AND observation.id = media.observation_id AND observation.created_by_id = ? AND observation.is_deleted = 0 ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, creatorId);
        // Both joined tables are observed, so a change to either one runs the query again. The
        // true flag runs the callable on Room's transaction executor, and the callable opens a
        // transaction so the join reads both tables at one consistent point.
        return __db.getInvalidationTracker().createLiveData(new String[]{"media","observation"}, true, new Callable<List<RecentlyObservation>>() {
            @Override
            public List<RecentlyObservation> call() throws Exception {
                // The transaction exists only to keep the read consistent. It is marked successful
                // after every row is mapped, and the outer finally ends it even if mapping throws.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        // These indexes are positions in the SELECT list, not looked up by name: 0
                        // is id, 1 is path, 2 is is_video, 3 is observation_id and 4 is
                        // is_synchronized.
                        final int _cursorIndexOfId = 0;
                        final int _cursorIndexOfPath = 1;
                        final int _cursorIndexOfIsVideo = 2;
                        final int _cursorIndexOfObservationId = 3;
                        final int _cursorIndexOfIsSynchronized = 4;
                        // An empty list is emitted when the creator has no qualifying media, so
                        // observers never receive null from this query.
                        final List<RecentlyObservation> _result = new ArrayList<RecentlyObservation>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final RecentlyObservation _item;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpPath;
                            if (_cursor.isNull(_cursorIndexOfPath)) {
                                _tmpPath = null;
                            } else {
                                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                            }
                            final boolean _tmpIsVideo;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
                            _tmpIsVideo = _tmp != 0;
                            final long _tmpObservationId;
                            _tmpObservationId = _cursor.getLong(_cursorIndexOfObservationId);
                            final boolean _tmpIsSynchronized;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronized);
                            _tmpIsSynchronized = _tmp_1 != 0;
                            // The argument order differs from the column order: the sync flag
                            // comes before the observation id. Because boolean and long differ in
                            // type, swapping the two would fail to compile rather than mix up the
                            // values.
                            _item = new RecentlyObservation(_tmpId,_tmpPath,_tmpIsVideo,_tmpIsSynchronized,_tmpObservationId);
                            _result.add(_item);
                        }
                        // Marked only after all rows are read, so a failure while mapping leaves
                        // the transaction unmarked when endTransaction runs.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Same lifetime rule as in getAsyncByMediaId: the bound statement lives as long as
            // this callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns an empty list, so this DAO declares no converter instances. Dates are handled by the
    // static DateConverter methods that the bind and read code calls directly.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
