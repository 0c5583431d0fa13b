/*
 * Room migration from schema 2 to 3. It extends the media, observation, note and sync tables,
 * drops the keyword and synchronizable tables, and rebuilds several tables as *_directory tables
 * with a new idx key. Each rebuilt table is created under its new name and filled from the old
 * table, and only then is the old table dropped, so the copy still has its source. The keyword
 * tables are dropped early and created again, empty and with new shapes, further down.
 */
package com.selverex.tobap.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.selverex.tobap.common.utility.PersistentUtils

class Migration2To3: Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Media thumbnails
        database.execSQL("ALTER TABLE media ADD COLUMN initial_external_path TEXT NOT NULL DEFAULT ''")
        // Each new path and filename column starts as an empty string on existing media rows.
        database.execSQL("ALTER TABLE media ADD COLUMN initial_external_thumbnail TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE media ADD COLUMN initial_local_path TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE media ADD COLUMN initial_local_thumbnail TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE media ADD COLUMN initial_filename TEXT NOT NULL DEFAULT ''")
        // Existing media rows are marked as initially synchronized (1), even though their initial
        // path columns are empty.
        database.execSQL("ALTER TABLE media ADD COLUMN is_initial_synchronized INTEGER NOT NULL DEFAULT 1")

        // Dropping these tables discards their rows, and only the three keyword tables are created
        // again below.
        database.execSQL("DROP TABLE synchronizable")
        database.execSQL("DROP TABLE keyword")
        database.execSQL("DROP TABLE keyword_group")
        database.execSQL("DROP TABLE keyword_keyword_group")
        database.execSQL("DROP TABLE objective_keyword_group")

        // Removing ID AUTOINCREMENT from database entity
        database.execSQL("CREATE TABLE framework_directory (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL DEFAULT 0, is_active INTEGER NOT NULL DEFAULT 0, is_deleted INTEGER NOT NULL DEFAULT 0, objective_level_scheme_id INTEGER NOT NULL DEFAULT -1, name TEXT NOT NULL DEFAULT \'\', position INTEGER NOT NULL DEFAULT -1, source_org_id INTEGER NOT NULL)")
        // SELECT * maps the old columns by position, so framework must hold exactly these seven
        // columns in this order. idx is filled by AUTOINCREMENT, and id no longer has to be
        // unique.
        database.execSQL("INSERT INTO framework_directory (id, is_active, is_deleted, objective_level_scheme_id, name, position, source_org_id) SELECT * FROM framework")
        // The old table is dropped only after its rows are copied, and the same order holds for
        // each rebuilt table below.
        database.execSQL("DROP TABLE framework")

        database.execSQL("CREATE TABLE framework_category_directory (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL DEFAULT 0, root_id INTEGER NOT NULL DEFAULT 0, path TEXT NOT NULL DEFAULT \'\', parent INTEGER DEFAULT NULL, curriculum_framework_root_id INTEGER NOT NULL DEFAULT -1, name TEXT NOT NULL DEFAULT \'\', node_type TEXT NOT NULL DEFAULT \'\', position INTEGER NOT NULL DEFAULT -1, level INTEGER NOT NULL DEFAULT 0, is_deleted INTEGER NOT NULL DEFAULT 0, source_org_id INTEGER NOT NULL)")
        // Here the columns are named on both sides, so the copy does not depend on the column
        // order of framework_category, and parent stays NULL where it was NULL.
        database.execSQL("INSERT INTO framework_category_directory (id, root_id, path, parent, curriculum_framework_root_id, name, node_type, position, level, is_deleted, source_org_id) SELECT id, root_id, path, parent, curriculum_framework_root_id, name, node_type, position, level, is_deleted, source_org_id FROM framework_category")
        database.execSQL("DROP TABLE framework_category")

        database.execSQL("CREATE TABLE objective_directory (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL DEFAULT 0, framework_category_id INTEGER NOT NULL DEFAULT 0, description_info TEXT NOT NULL DEFAULT \'\', curriculum_framework_id INTEGER NOT NULL DEFAULT 0, is_active INTEGER NOT NULL DEFAULT 0, is_deleted INTEGER NOT NULL DEFAULT 0, objective_level_id INTEGER NOT NULL DEFAULT 0, categories_path TEXT NOT NULL DEFAULT \'\', position INTEGER NOT NULL DEFAULT -1, source_org_id INTEGER NOT NULL, parent_id INTEGER NOT NULL DEFAULT 0, school_id INTEGER NOT NULL DEFAULT 0)")
        // Ten columns are listed for SELECT * to fill by position. parent_id and school_id are not
        // listed, so every copied objective gets 0 in both.
        database.execSQL("INSERT INTO objective_directory (id, framework_category_id, description_info, curriculum_framework_id, is_active, is_deleted, objective_level_id, categories_path, position, source_org_id) SELECT * FROM objective")
        database.execSQL("DROP TABLE objective")

        database.execSQL("CREATE TABLE objective_level_directory (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL DEFAULT 0, objective_level_scheme_id INTEGER NOT NULL DEFAULT -1, name TEXT NOT NULL DEFAULT \'\', position INTEGER NOT NULL DEFAULT -1, is_deleted INTEGER NOT NULL DEFAULT 0, source_org_id INTEGER NOT NULL)")
        // This works only if objective_level has exactly these six columns in this order, because
        // SELECT * fills the listed columns by position.
        database.execSQL("INSERT INTO objective_level_directory (id, objective_level_scheme_id, name, position, is_deleted, source_org_id) SELECT * FROM objective_level")
        database.execSQL("DROP TABLE objective_level")

        database.execSQL("CREATE TABLE school_class_directory (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL DEFAULT 0, u_id TEXT NOT NULL DEFAULT \'\', name TEXT NOT NULL DEFAULT \'\', description TEXT NOT NULL DEFAULT \'\', is_deleted INTEGER NOT NULL DEFAULT 0, parent_group_id INTEGER NOT NULL DEFAULT -1, source_org_id INTEGER NOT NULL)")
        // u_id keeps whatever text the old school_class rows had, and each row gets a fresh idx.
        database.execSQL("INSERT INTO school_class_directory (id, u_id, name, description, is_deleted, parent_group_id, source_org_id) SELECT * FROM school_class")
        database.execSQL("DROP TABLE school_class")

        // Change to learner table
        database.execSQL("CREATE TABLE learner_directory (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL DEFAULT 0, school_id INTEGER NOT NULL DEFAULT -1, year_group_name TEXT NOT NULL DEFAULT \'\', year_group_id INTEGER NOT NULL DEFAULT -1, portrait_url TEXT NOT NULL DEFAULT \'\', display_name TEXT NOT NULL DEFAULT \'\', is_deleted INTEGER NOT NULL DEFAULT 0, source_org_id INTEGER NOT NULL, parent_id INTEGER NOT NULL DEFAULT -1)")
        // parent_id is not in the copy list, so every existing learner gets the default -1.
        database.execSQL("INSERT INTO learner_directory (id, school_id, year_group_name, year_group_id, portrait_url, display_name, is_deleted, source_org_id) SELECT * FROM learner")
        database.execSQL("DROP TABLE learner")

        database.execSQL("CREATE TABLE organisation_user_directory (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL DEFAULT 0, name TEXT NOT NULL DEFAULT \'\', is_deleted INTEGER NOT NULL DEFAULT 0, source_org_id INTEGER NOT NULL)")
        // The old organisation_user rows must have exactly four columns for this positional copy
        // to succeed.
        database.execSQL("INSERT INTO organisation_user_directory (id, name, is_deleted, source_org_id) SELECT * FROM organisation_user")
        database.execSQL("DROP TABLE organisation_user")
        // End removing ID AUTOINCREMENT from database entity

        database.execSQL("ALTER TABLE observation ADD COLUMN is_parent_share_released INTEGER NOT NULL DEFAULT 0")
        // observed_by_id starts at 0 and is filled from created_by_id two statements below.
        database.execSQL("ALTER TABLE observation ADD COLUMN observed_by_id INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE observation ADD COLUMN observed_by_name TEXT NOT NULL DEFAULT ''")
        // Both copies must follow the ADD COLUMN statements so that the new columns exist, and
        // they credit each existing observation to its creator.
        database.execSQL("UPDATE observation SET observed_by_id = created_by_id")
        database.execSQL("UPDATE observation SET observed_by_name = creator_name")

        // The installation id is inserted into the SQL text itself, so rows whose device id is the
        // literal '1.0.1' now carry this installation's id.
        database.execSQL("UPDATE observation SET creator_deviceId = '${PersistentUtils.installationId}' WHERE creator_deviceId = '1.0.1'")
        // An empty string means no keyword group update time has been stored yet.
        database.execSQL("ALTER TABLE synchronization ADD COLUMN keyword_groups_last_update_time TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE observation_parent_note ADD COLUMN position INTEGER NOT NULL DEFAULT 0")
        // Existing parent note links get parent_id 0, and the index below serves lookups by that
        // column.
        database.execSQL("ALTER TABLE parent_note_learner ADD COLUMN parent_id INTEGER NOT NULL DEFAULT 0")
        // The name follows Room's index_<table>_<column> pattern, which Room checks against the
        // entity schema after the migration.
        database.execSQL("CREATE INDEX index_parent_note_learner_parent_id ON parent_note_learner (parent_id)")
        // Existing notes become parent-visible (1), while their parent_id and school_id default to
        // 0.
        database.execSQL("ALTER TABLE note ADD COLUMN is_parent_visible INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE note ADD COLUMN parent_id INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE note ADD COLUMN school_id INTEGER NOT NULL DEFAULT 0")

        // Only non-empty timestamps are reset to this fixed early time, and empty strings stay
        // empty.
        database.execSQL("UPDATE synchronization SET objectives_last_update_time = '2000-01-01T00:00:00.000Z' WHERE LENGTH(objectives_last_update_time) > 0")
        database.execSQL("UPDATE synchronization SET notes_last_update_time = '2000-01-01T00:00:00.000Z' WHERE LENGTH(notes_last_update_time) > 0")

        // keyword_group comes back empty, now with an idx key and a plain id, like the directory
        // tables above.
        database.execSQL("CREATE TABLE keyword_group (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL, name TEXT NOT NULL, source_org_id INTEGER NOT NULL)")
        database.execSQL("CREATE TABLE keyword_keyword_group (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, keyword_group_id INTEGER NOT NULL, keyword_name TEXT NOT NULL, source_org_id INTEGER NOT NULL)")
        // This links objectives to keyword groups by their ids and starts with no rows.
        database.execSQL("CREATE TABLE objective_keyword_group (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, objective_id INTEGER NOT NULL, keyword_group_id INTEGER NOT NULL, source_org_id INTEGER NOT NULL)")

        // Parent synchronization
        database.execSQL("CREATE TABLE synchronization_parent (parent_id INTEGER PRIMARY KEY NOT NULL, objectives_last_update_time TEXT NOT NULL, notes_last_update_time TEXT NOT NULL, learners_last_update_time TEXT NOT NULL, deleted_observations_last_update_time TEXT NOT NULL)")

        // Organisation settings
        database.execSQL("CREATE TABLE organisation_settings (organisation_id INTEGER PRIMARY KEY NOT NULL, parent_share_review_process_enabled INTEGER NOT NULL DEFAULT 0, next_step_objectives_visible INTEGER NOT NULL DEFAULT 0, is_objective_visible_to_parent INTEGER NOT NULL DEFAULT 0)")

        // Local storage settings
        database.execSQL("CREATE TABLE local_storage_setting (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, days INTEGER NOT NULL DEFAULT 60, entry INTEGER NOT NULL, user_id INTEGER NOT NULL, source_org_id INTEGER NOT NULL)")
    }
}
