/*
 * Moves the Room schema from version 6 to 7: adds four guidance columns to framework_directory,
 * creates framework_guidance_dismissed and rewrites the frameworks sync timestamp.
 */
package com.selverex.tobap.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration6To7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite needs a DEFAULT to add a NOT NULL column to existing rows, so text columns start
        // empty and the flag starts at 0.
        database.execSQL("ALTER TABLE framework_directory ADD COLUMN guidance_text TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE framework_directory ADD COLUMN guidance_url TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE framework_directory ADD COLUMN is_guidance_visible INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE framework_directory ADD COLUMN guidance_color TEXT NOT NULL DEFAULT ''")
        database.execSQL("CREATE TABLE framework_guidance_dismissed (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, framework_id INTEGER NOT NULL, user_id INTEGER NOT NULL, source_org_id INTEGER NOT NULL)")
        // Rows whose timestamp is empty keep it empty.
        database.execSQL("UPDATE synchronization SET frameworks_last_update_time = '2000-01-01T00:00:00.000Z' WHERE LENGTH(frameworks_last_update_time) > 0")
    }
}
