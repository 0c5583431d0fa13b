/*
 * Loads selectable accounts from the DAO, publishes them through LiveData and copies a chosen
 * account into the shared AuthUtils session fields. getUsers fills users; selectUser changes state
 * that every other reader of AuthUtils sees.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.dao.AccountDao
import com.selverex.tobap.model.domain.Account
import kotlinx.coroutines.withContext

class SelectAccountRepository(
    private val accountDao: AccountDao,
    private val dispatchers: DispatcherProvider
) {
    private val _users = MutableLiveData<List<Account>>()
    val users: LiveData<List<Account>>
        get() = _users

    suspend fun getUsers() {
        withContext(dispatchers.io()) {
            try {
                val checkedAvailableUsers =
                    accountDao.getCheckedAvailableUsers()
                val checkedAvailableParentUsers =
                    accountDao.getCheckedAvailableParentUsers()
                // Checked users come first and parent users follow; duplicates are kept.
                val combinedList = checkedAvailableUsers + checkedAvailableParentUsers

                // The flag is only ever cleared here and is left as it was when accounts exist.
                if (combinedList.isEmpty()) {
                    AuthUtils.isUserAvailable = false
                }
                // postValue is used because this runs on the IO thread, not the main thread.
                _users.postValue(combinedList)
            } catch (e: Exception) {
                AuthUtils.isUserAvailable = false
                // A failed query posts an empty list, so observers see the same result as having
                // no accounts.
                _users.postValue(emptyList())
            }
        }
    }
        suspend fun selectUser(account: Account) {
            withContext(dispatchers.io()) {
                AuthUtils.userId = account.id
                AuthUtils.userName = account.name
                AuthUtils.userRole = account.role
                AuthUtils.userIdentifier = account.email
                AuthUtils.orgId = account.orgId
                AuthUtils.refreshToken = account.refreshToken
                AuthUtils.token = account.refreshToken
                AuthUtils.userPin = account.pinCode
                AuthUtils.hasEnterBefore = account.hasEnterBefore
                // Resetting this flag means the PIN check is not carried over between accounts.
                AuthUtils.isPinChecked = false
                AuthUtils.lastAnnouncementTime = account.lastAnnouncementDate.time
                AuthUtils.userSuggestionOption = account.suggestionOption
            }
        }
}
