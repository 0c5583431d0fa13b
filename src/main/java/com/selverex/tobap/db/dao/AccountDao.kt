/*
 * Reads and writes account rows. Inserts and updates resolve conflicts by replacing the other row.
 * The checked queries rename columns through ACCOUNT_COLUMNS so that Room can fill the domain
 * Account directly, and they split the available accounts by whether role equals the parent role.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.db.entity.AccountEntity
import com.selverex.tobap.model.domain.Account
import com.selverex.tobap.model.domain.AccountRole

@Dao
interface AccountDao {
    /**
     * REPLACE deletes the row that holds the same key and inserts the new one, so saving an
     * account again overwrites every field.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(account: AccountEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUser(account: AccountEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUsers(accounts: List<AccountEntity>)

    /**
     * One row per org_id for this user id. When a group holds several rows, SQLite does
     * not fix which one is returned.
     */
    @Query("SELECT * FROM account WHERE id = :id GROUP BY org_id")
    fun getUser(id: Int): List<AccountEntity>

    /**
     * The default parentRole is evaluated at each call. Rows whose role is NULL are also left out,
     * because role != value is NULL for them in SQL.
     */
    @Query("SELECT $ACCOUNT_COLUMNS FROM account WHERE is_available = 1 AND role != :parentRole")
    fun getCheckedAvailableUsers(parentRole: String = AccountRole.PARENT.role): List<Account>

    /**
     * The complement of getCheckedAvailableUsers for available rows with a non-null role.
     */
    @Query("SELECT $ACCOUNT_COLUMNS FROM account WHERE is_available = 1 AND role = :parentRole")
    fun getCheckedAvailableParentUsers(parentRole: String = AccountRole.PARENT.role): List<Account>

    /**
     * Returns whole entities of every role, not the renamed domain projection.
     */
    @Query("SELECT * FROM account WHERE is_available = 1")
    fun getAvailableUsers(): List<AccountEntity>

    companion object {
        // The account columns under the names of the domain Account's fields
        private const val ACCOUNT_COLUMNS =
            "id, email, has_enter_before AS hasEnterBefore, is_available AS isAvailable, name, org_id AS orgId, " +
                "pin_code AS pinCode, portrait_url AS portraitUrl, local_path AS localPath, role, " +
                "refresh_token AS refreshToken, last_announcement_date AS lastAnnouncementDate, suggestion_option AS suggestionOption"
    }
}
