/*
 * Room migration from schema 5 to 6. It adds a per-observation synchronization flag and creates
 * the school_tag and observation_tag tables.
 */
package com.selverex.tobap.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5To6: Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing observations default to 1, so they stay allowed to synchronize.
        database.execSQL("ALTER TABLE observation ADD COLUMN is_synchronization_allowed INTEGER NOT NULL DEFAULT 1")

        database.execSQL("CREATE TABLE school_tag (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, tag TEXT NOT NULL DEFAULT \'\', source_org_id INTEGER NOT NULL DEFAULT 0)")
        database.execSQL("CREATE TABLE observation_tag (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, tag TEXT NOT NULL DEFAULT \'\', observation_id INTEGER NOT NULL, source_org_id INTEGER NOT NULL)")
        // observation_tag is indexed on both observation_id and source_org_id, and the names
        // follow Room's pattern.
        database.execSQL("CREATE INDEX index_observation_tag_observation_id ON observation_tag (observation_id)")
        database.execSQL("CREATE INDEX index_observation_tag_source_org_id ON observation_tag (source_org_id)")
    }
}
