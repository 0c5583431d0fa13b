package com.selverex.tobap.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 5 brings the synchronization errors of observations: the sync_error table
 * (SyncErrorEntity, read into ObservationOverall.errors), which no other migration creates.
 */
class Migration4To5: Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE sync_error (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, observation_id INTEGER NOT NULL, message TEXT NOT NULL, error_message TEXT NOT NULL DEFAULT \'\', type TEXT NOT NULL)")
        // The index name follows Room's index_<table>_<column> pattern, which its schema
        // validation compares.
        database.execSQL("CREATE INDEX index_sync_error_observation_id ON sync_error (observation_id)")
    }
}
