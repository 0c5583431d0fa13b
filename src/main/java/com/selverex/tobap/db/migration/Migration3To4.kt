/*
 * Room migration from schema 3 to 4. It adds a parent_id to learner groups and tags, a suggestion
 * option to accounts and a force_update flag to observations, and it creates an empty attachment
 * table indexed by observation.
 */
package com.selverex.tobap.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.selverex.tobap.model.domain.SuggestionOptions

class Migration3To4: Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE learner_group ADD COLUMN parent_id INTEGER NOT NULL DEFAULT -1")
        // This UPDATE sets the same -1 that the DEFAULT already gave existing rows.
        database.execSQL("UPDATE learner_group SET parent_id = -1")
        database.execSQL("ALTER TABLE learner_tag ADD COLUMN parent_id INTEGER NOT NULL DEFAULT -1")
        database.execSQL("UPDATE learner_tag SET parent_id = -1")

        // The enum's type string is written into the SQL as the column default. Every existing
        // account gets ALWAYS_SUGGEST, and later changes to the enum do not alter migrated rows.
        database.execSQL("ALTER TABLE account ADD COLUMN suggestion_option TEXT NOT NULL DEFAULT '${SuggestionOptions.ALWAYS_SUGGEST.type}'")
        database.execSQL("UPDATE account SET suggestion_option = '${SuggestionOptions.ALWAYS_SUGGEST.type}'")

        database.execSQL("ALTER TABLE observation ADD COLUMN force_update INTEGER NOT NULL DEFAULT 0")
        // New rows default to 0, but every existing observation is set to 1.
        database.execSQL("UPDATE observation SET force_update = 1")

        database.execSQL("CREATE TABLE attachment (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, uid TEXT NOT NULL DEFAULT \'\', name TEXT NOT NULL DEFAULT \'\', url TEXT NOT NULL DEFAULT \'\', type INTEGER NOT NULL DEFAULT 0, file_name TEXT NOT NULL DEFAULT \'\', parent_id INTEGER NOT NULL DEFAULT 0, local_path TEXT NOT NULL DEFAULT \'\', observation_id INTEGER NOT NULL DEFAULT 0)")
        // Room checks that this index name matches the entity schema.
        database.execSQL("CREATE INDEX index_attachment_observation_id ON attachment (observation_id)")
    }
}
