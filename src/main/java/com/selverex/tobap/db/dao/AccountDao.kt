package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.db.entity.AccountEntity
import com.selverex.tobap.model.domain.Account

@Dao
interface AccountDao {
    /**
     * REPLACE deletes any row with a conflicting key, then inserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(account: AccountEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUser(account: AccountEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUsers(accounts: List<AccountEntity>)

    /**
     * One row per organizationsId for this servId. When a group holds several rows, SQLite does
     * not fix which one is returned.
     */
    @Query("SELECT * FROM AccountEntity WHERE servId = :id GROUP BY organizationsId")
    fun getUser(id: Int): List<AccountEntity>

    /**
     * Columns map straight onto the domain Account by name, not onto the entity.
     */
    @Query("SELECT * FROM AccountEntity WHERE isChecked = 1")
    fun getCheckedAvailableUsers(): List<Account>

    @Query("SELECT * FROM AccountEntity WHERE isChecked = 1 AND isParent = 1")
    fun getCheckedAvailableParentUsers(): List<Account>

    @Query("SELECT * FROM AccountEntity")
    fun getAvailableUsers(): List<AccountEntity>
}
