/*
 * Room migration from schema 1 to 2, which Room runs once as an ordered series of SQL statements
 * on the open database.
 */
package com.selverex.tobap.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2: Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adding a NOT NULL column to existing rows needs a DEFAULT, so current accounts get 0.
        database.execSQL("ALTER TABLE account ADD COLUMN last_announcement_date INTEGER NOT NULL DEFAULT 0")
        database.execSQL("CREATE TABLE update_history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, app_version TEXT NOT NULL, date INTEGER NOT NULL)")
        database.execSQL("CREATE INDEX index_update_history_app_version ON update_history (app_version)")
        // The rows in log are discarded, not copied, and log_event starts empty.
        database.execSQL("DROP TABLE log")
        database.execSQL("CREATE TABLE log_event (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, text_date TEXT NOT NULL, message TEXT NOT NULL, type INTEGER NOT NULL, max_lines INTEGER NOT NULL DEFAULT 2, date INTEGER NOT NULL)")
        database.execSQL("ALTER TABLE observation_note ADD COLUMN position INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE observation ADD COLUMN synch_id TEXT NOT NULL DEFAULT '0'")
    }
}
