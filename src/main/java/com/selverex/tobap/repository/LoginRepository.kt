/*
 * Runs the sign-in flow. Each backend call runs synchronously on the IO dispatcher, account rows
 * go into the local database, and the signed-in user's details are copied into the shared
 * AuthUtils and PersistentUtils holders. Results reach observers through LiveData: an error map
 * keyed "server_code", the authentication state, the welcome text, an announcement map and a
 * storage-cleared flag. A failing call posts to the error map first and then throws, either a
 * NetworkException or a NetworkError that wraps the cause. getAccount copies
 * AuthUtils.refreshToken, which login fills, into the account row, so for a stored token login
 * must finish first.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AccountDao
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.LocalStorageSettingDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.SynchronizationDao
import com.selverex.tobap.db.entity.AccountEntity
import com.selverex.tobap.db.entity.LocalStorageSettingEntity
import com.selverex.tobap.db.entity.SynchronizationEntity
import com.selverex.tobap.db.entity.SynchronizationParentEntity
import com.selverex.tobap.model.domain.Announcement
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.SuggestionOptions
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.request.CommandExecRequest
import com.selverex.tobap.model.response.AccessTokenResponse
import com.selverex.tobap.model.response.AccountResponse
import com.selverex.tobap.model.response.ClientAnnouncementResponse
import com.selverex.tobap.model.response.DashboardResponse
import com.selverex.tobap.model.response.WelcomeResponse
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.network.ErrorsParser
import com.selverex.tobap.network.INetworkServiceApi

import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.withContext

/**
 * The many observation DAOs are used only to build the DeleteObservationUseCase in
 * removeOldObservation; the dispatcher provider supplies the IO context that every suspend method
 * switches to.
 */
class LoginRepository(private val networkServiceApi: INetworkServiceApi, private val database: AppDatabase,
                      private val accountDao: AccountDao, private val synchronizationDao: SynchronizationDao,
                      private val observationDao: ObservationDao,
                      private val localStorageSettingDao: LocalStorageSettingDao,
                      private val observationLearnerDao: ObservationLearnerDao,
                      private val observationObjectiveDao: ObservationObjectiveDao,
                      private val observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
                      private val observationParentNoteDao: ObservationParentNoteDao,
                      private val observationNoteDao: ObservationNoteDao,
                      private val mediaDao: MediaDao, private val attachmentDao: AttachmentDao,
                      private val observationTagDao: ObservationTagDao,
                      private val dispatchers: DispatcherProvider
) {
    /**
     * Each posted map has the single key "server_code", or whatever ErrorsParser builds from a
     * failed response; null means no error is pending.
     */
    private val _errors = MutableLiveData<Map<String, String>>()
    val errors: LiveData<Map<String, String>>
        get() {
            return _errors
        }
    private val _welcome = MutableLiveData<String>()
    val welcome: LiveData<String>
        get() {
            return _welcome
        }
    /**
     * Set to true after each cleanup pass that finishes without an exception, and set back to null
     * by confirmStorageCleared.
     */
    var _storageCleared = MutableLiveData<Boolean>()
    val storageCleared: LiveData<Boolean>
        get() {
            return _storageCleared
        }
    /**
     * Uses setValue, so LiveData requires this to be called on the main thread.
     */
    fun confirmStorageCleared() {
        this._storageCleared.value = null
    }
    /**
     * Also uses setValue, so call it from the main thread. Observers then see null rather than the
     * last error.
     */
    fun resetErrors() {
        _errors.value = null
    }

    val _authenticationState = MutableLiveData<LoginViewModel.AuthenticationState>()

    /**
     * The authentication state as a [LiveData] field.
     */
    val authenticationState: LiveData<LoginViewModel.AuthenticationState>
        get() {
            return _authenticationState
        }

    /**
     * Method to change authentication state
     */
    fun setAuthenticationState(state: LoginViewModel.AuthenticationState) {
        // setValue must run on the main thread. Code running on the IO dispatcher uses
        // postAuthenticationState instead.
        this._authenticationState.value = state
    }

    /**
     * Method to post authentication state
     */
    fun postAuthenticationState(state: LoginViewModel.AuthenticationState) {
        // Safe to call from a background thread. The value is delivered on the main thread later,
        // and if several values are posted before delivery, only the newest may reach observers.
        this._authenticationState.postValue(state)
    }

    /**
     * Announcements sent by client
     */
    val _announcement = MutableLiveData<HashMap<String, String>>()
    /**
     * Keys are "ANNOUNCEMENT_DESCRIPTION", "ANNOUNCEMENT_URL" and "ANNOUNCEMENT_ACTION_TYPE". An
     * empty map means there is nothing to show.
     */
    val announcement: LiveData<HashMap<String, String>>
        get() {
            return _announcement
        }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun clearAnnouncement() {
        _announcement.value = null
    }

    /**
     * Check whether there are authenticated users.
     */
    suspend fun checkAvailableUsers() {
        withContext(dispatchers.io()) {
            try {
                val users = accountDao.getAvailableUsers()
                // Signs in automatically only when exactly one account is available and it has no
                // PIN. Two available accounts, or one account with a PIN, lead to UNAUTHENTICATED
                // instead.
                if (users.size == 1 && users[0].pinCode.isEmpty()) {
                    AuthUtils.userId = users[0].id
                    AuthUtils.userName = users[0].name
                    AuthUtils.userRole = users[0].role
                    AuthUtils.userIdentifier = users[0].email
                    AuthUtils.orgId = users[0].orgId
                    AuthUtils.refreshToken = users[0].refreshToken
                    AuthUtils.token = users[0].refreshToken
                    AuthUtils.userPin = users[0].pinCode
                    AuthUtils.hasEnterBefore = users[0].hasEnterBefore
                    // There is no PIN to ask for, so the PIN step is marked as passed.
                    AuthUtils.isPinChecked = true
                    AuthUtils.lastAnnouncementTime = users[0].lastAnnouncementDate.time
                    // The next step is the announcement check, not the home screen.
                    postAuthenticationState(LoginViewModel.AuthenticationState.WAITING_ANNOUNCEMENT)
                } else {
                    postAuthenticationState(LoginViewModel.AuthenticationState.UNAUTHENTICATED)
                }
                // Set in both branches, so it is true whenever any account is available, even if
                // auto sign-in did not happen.
                AuthUtils.isUserAvailable = users.isNotEmpty()
            } catch (e: Exception) {
                // A database failure posts the DB error and leaves the user signed out. It is then
                // rethrown as a NetworkError so callers catch a single exception type.
                setDbError()
                postAuthenticationState(LoginViewModel.AuthenticationState.UNAUTHENTICATED)
                throw NetworkError(e)
            }
        }
    }

    /**
     * Disable only one account
     */
    suspend fun disableUser() {
        withContext(dispatchers.io()) {
            try {
                // Looks up the current AuthUtils.userId. If no row exists, nothing is written, but
                // availability is still recomputed.
                val users = accountDao.getUser(AuthUtils.userId)
                if (!users.isEmpty()) {
                    // The account stays in the table but has no token and is no longer counted as
                    // available.
                    users[0].refreshToken = ""
                    users[0].isAvailable = false
                    accountDao.updateUser(users[0])
                }
                // Recomputed from the table, so this stays true while other accounts remain
                // available.
                AuthUtils.isUserAvailable = accountDao.getAvailableUsers().isNotEmpty()
            } catch (e: Exception) {
                AuthUtils.isUserAvailable = false
                setDbError()
                throw NetworkError(e)
            }
        }
    }

    /**
     * Disable All accounts
     */
    suspend fun disableAllUsers() {
        withContext(dispatchers.io()) {
            try {
                val users = accountDao.getAvailableUsers()
                for (user in users) {
                    user.refreshToken = ""
                    user.isAvailable = false
                }
                // Skips the batch update for an empty list. AuthUtils.isUserAvailable is set to
                // false either way.
                if (users.isNotEmpty())
                    accountDao.updateUsers(users)
                AuthUtils.isUserAvailable = false
            } catch (e: Exception) {
                AuthUtils.isUserAvailable = false
                setDbError()
                throw NetworkError(e)
            }
        }
    }

    /**
     * Make the organisation welcome login msg to be shown
     */
    suspend fun getWelcome() {
        withContext(dispatchers.io()) {
            // When offline, returns without posting anything, so observers keep their previous
            // welcome text.
            if (!NetworkUtils.isConnected()) {
                return@withContext
            }
            val welcomeResponse = try {
                getWelcomeText()
            } catch (e: Exception) {
                Logger.logEventSuspendable(
                    LogType.API_RESPONSE,
                    LogType.API_RESPONSE.text() + " (message: " + e + ")",
                    Date(), dispatchers.io()
                )
                null
            }
            welcomeResponse?.let { _welcome.postValue(it.loginScreenWelcomeMsg) }
        }
    }

    /**
     * Get account information from backend server and store them in database
     */
    suspend fun getAccount() {
        withContext(dispatchers.io()) {
            // Offline mode or no connection posts ERROR_NETWORK, and setNetworkError then throws a
            // NetworkException out of this method.
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setNetworkError("ERROR_NETWORK")
            } else {
                val accountResponse = try {
                    getUserAccount()
                } catch (e: NetworkException) {
                    throw LoginRepository.NetworkError(e)
                } catch (e: Exception) {
                    Logger.logEventSuspendable(LogType.API_RESPONSE, LogType.API_RESPONSE.text() + " (message: " + e + ")", Date(), dispatchers.io())
                    setNetworkError()
                    throw LoginRepository.NetworkError(e)
                }
                try {
                    accountResponse?.let {
                        try {
                            // Each required field that is missing throws a NetworkException naming
                            // the field. The inner catch below turns it into ERROR_NETWORK.
                            val userId = accountResponse.id ?: throw LoginRepository.NetworkException("User ID")
                            val userEntity = accountDao.getUser(userId)
                            val role = accountResponse.roles?.let {
                                // Any role whose code upper-cases to "PARENT" makes the user a
                                // parent. For example, roles [TEACHER, parent] give "PARENT", and
                                // an empty list gives "TEACHER". A null role list throws.
                                if (it.any { role -> role.code?.uppercase(Locale.getDefault()) == "PARENT" })
                                    "PARENT"
                                else "TEACHER"
                            } ?: throw LoginRepository.NetworkException("User Role")
                            // A first sign-in creates a row with an empty PIN, ALWAYS_SUGGEST and
                            // hasEnterBefore false. An existing row keeps its PIN, suggestion
                            // option, hasEnterBefore and last announcement date.
                            val user = if (userEntity.isEmpty()) {
                                AccountEntity(id = userId,
                                    email = accountResponse.email ?: throw LoginRepository.NetworkException(
                                        "User Email"
                                    ),
                                    hasEnterBefore = false, isAvailable = true,
                                    name = accountResponse.displayName ?: throw LoginRepository.NetworkException(
                                        "User Name"
                                    ),
                                    orgId = accountResponse.organisationId
                                            ?: throw LoginRepository.NetworkException("User Organisation Id"),
                                    pinCode = "",
                                    portraitUrl = accountResponse.portraitUrl.orEmpty(),
                                    localPath = "",
                                    role = role,
                                    refreshToken = AuthUtils.refreshToken,
                                    suggestionOption = SuggestionOptions.ALWAYS_SUGGEST.type

                                )

                            } else {
                                userEntity[0].apply {
                                    email = accountResponse.email ?: throw LoginRepository.NetworkException(
                                        "User Email"
                                    )
                                    name = accountResponse.displayName
                                            ?: throw LoginRepository.NetworkException("User Name")
                                    isAvailable = true
                                    orgId = accountResponse.organisationId
                                            ?: throw LoginRepository.NetworkException("User Organisation ID")
                                    accountResponse.portraitUrl?.let{
                                        // When the portrait URL changes, localPath is cleared so
                                        // the row no longer points at a file from the old URL. A
                                        // null URL from the server leaves both fields as they
                                        // were.
                                        if(portraitUrl != it) {
                                            portraitUrl = it
                                            localPath = ""
                                        }
                                    }
                                    this.role = role
                                    refreshToken = AuthUtils.refreshToken
                                }
                                userEntity[0]
                            }
                            // The flag is copied before it is set to true below, so AuthUtils
                            // reports false only on the account's first sign-in.
                            AuthUtils.hasEnterBefore = user.hasEnterBefore
                            // Set "hasEnterBefore" value to be true when user login the application.
                            user.hasEnterBefore = true
                            AuthUtils.userId = userId
                            AuthUtils.userName = user.name
                            AuthUtils.userRole = user.role
                            AuthUtils.userIdentifier = user.email
                            AuthUtils.orgId = user.orgId
                            AuthUtils.userPin = user.pinCode
                            AuthUtils.isUserAvailable = true
                            AuthUtils.isPinChecked = true
                            // A zero timestamp makes getClientAnnouncement's 24-hour check pass:
                            // now minus 0 is far more than 86,400,000 ms, so announcements are
                            // fetched for this session.
                            AuthUtils.lastAnnouncementTime = Date(0).time
                            AuthUtils.userSuggestionOption = user.suggestionOption
                            // The account write and the sync row are committed together.
                            // AuthUtils.isParent is read after userRole was assigned above.
                            // Parents get a sync row keyed by user id, other users one keyed by
                            // organisation id, and each is created only if none exists yet.
                            database.runInTransaction {
                                accountDao.insertUser(user)
                                if(AuthUtils.isParent){
                                    if (null == synchronizationDao.getSynchronizationParent(user.id)) {
                                        synchronizationDao.createForParent(
                                            SynchronizationParentEntity(user.id)
                                        )
                                    }
                                }
                                else{
                                    if (null == synchronizationDao.getSynchronization(user.orgId)) {
                                        synchronizationDao.create(
                                            SynchronizationEntity(
                                                user.orgId
                                            )
                                        )
                                    }
                                }

                            }

                        } catch (e: Exception) {
                            // The NetworkException thrown here is caught again by the outer catch
                            // below, which posts the DB error and wraps it in a NetworkError.
                            Logger.logEventSuspendable(LogType.API_RESPONSE, LogType.API_RESPONSE.text() + " (message: " + e.message + " error)", Date(), dispatchers.io())
                            setNetworkError("ERROR_NETWORK")
                            throw LoginRepository.NetworkException("ERROR_NETWORK")
                        }
                    } ?: setNetworkError("ERROR_NETWORK")
                } catch (e: Exception) {
                    setDbError()
                    throw LoginRepository.NetworkError(e)
                }
            }
        }
    }

    /**
     * Log in with email/password
     */
    suspend fun login(email: String, password: String) {
        withContext(dispatchers.io()) {
            if (NetworkUtils.isConnected()) {
                val accessTokenResponse = try {
                    getAccessToken(email, password)
                } catch (e: LoginRepository.NetworkException) {
                    throw LoginRepository.NetworkError(e)
                } catch (e: Exception) {
                    Logger.logEventSuspendable(LogType.API_RESPONSE, LogType.API_RESPONSE.text() + " (message: " + e + ")", Date(), dispatchers.io())
                    setNetworkError()
                    throw LoginRepository.NetworkError(e)
                }
                // Keep the access token and the refresh token in persistent storage
                accessTokenResponse?.let {
                    try {
                        // The access token is stored before the refresh token is checked. If the
                        // refresh token is missing, AuthUtils.token already holds the new value
                        // when the NetworkException is thrown.
                        AuthUtils.token = accessTokenResponse.accessToken
                            ?: throw LoginRepository.NetworkException("Access Token")
                        AuthUtils.refreshToken = accessTokenResponse.refreshToken
                            ?: throw LoginRepository.NetworkException("Refresh Token")

                    } catch (e: Exception) {
                        Logger.logEventSuspendable(LogType.API_RESPONSE, LogType.API_RESPONSE.text() + " (message: " + e.message + " error)", Date(), dispatchers.io())
                        setNetworkError("ERROR_NETWORK")
                        // This NetworkException is not caught again in this method, so callers
                        // receive it unwrapped, unlike the NetworkError thrown for failed calls.
                        throw LoginRepository.NetworkException("ERROR_NETWORK")
                    }
                } ?: setNetworkError("ERROR_NETWORK")
            } else {
                // Without a connection, setNetworkError posts the error and throws a
                // NetworkException.
                setNetworkError("ERROR_NETWORK")
            }
        }
    }

    /**
     * Get dashboard from backend server and store them in persistent storage
     */
    suspend fun getDashboard() {
        withContext(dispatchers.io()) {
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) setNetworkError(
                "ERROR_NETWORK"
            ) else {
                val dashboardResponse = try {
                    getSessionDashboard()
                } catch (e: LoginRepository.NetworkException) {
                    throw LoginRepository.NetworkError(e)
                } catch (e: Exception) {
                    Logger.logEventSuspendable(LogType.API_RESPONSE, LogType.API_RESPONSE.text() + " (message: " + e + ")", Date(), dispatchers.io())
                    setNetworkError()
                    throw LoginRepository.NetworkError(e)
                }
                dashboardResponse?.let {
                    try {
                        // All four page URLs are required. They are written one at a time, so if
                        // learnerPage is missing, the first three have already been replaced
                        // before the exception.
                        PersistentUtils.profilesReturnURL = dashboardResponse.payload?.profilesPage
                            ?: throw LoginRepository.NetworkException("Profiles Page")
                        PersistentUtils.reportsReturnURL = dashboardResponse.payload?.reportPage
                            ?: throw LoginRepository.NetworkException("Report Page")
                        PersistentUtils.clientWebAppUrl = dashboardResponse.payload?.clientWebAppUrl
                            ?: throw LoginRepository.NetworkException("Client Web App Url")
                        PersistentUtils.learnersReturnURL = dashboardResponse.payload?.learnerPage
                            ?: throw LoginRepository.NetworkException("Learners Page")
                    } catch (e: java.lang.Exception) {
                        Logger.logEventSuspendable(LogType.API_RESPONSE, LogType.API_RESPONSE.text() + " (message: " + e.message + " error)", Date(), dispatchers.io())
                        setNetworkError("ERROR_NETWORK")
                        throw LoginRepository.NetworkException("ERROR_NETWORK")
                    }
                    // The video preset is optional and becomes an empty string when absent.
                    PersistentUtils.videoPreset = dashboardResponse.payload?.videoPreset.orEmpty()
                } ?: setNetworkError("ERROR_NETWORK")
            }
        }
    }

    /**
     * Logout function
     */
    suspend fun logout() {
        withContext(dispatchers.io()) {
            // The server logout is best effort. Failures are only logged, and offline mode skips
            // the call entirely.
            if (!AuthUtils.isOfflineMode && NetworkUtils.isConnected()) {
                try {
                    networkServiceApi.logout().execute()
                } catch (e: Exception) {
                    Logger.logEventSuspendable(LogType.API_RESPONSE, LogType.API_RESPONSE.text() + " (message: " + e + ")", Date(), dispatchers.io())
                }
            }
            // Local credentials are cleared in every case, so the user is signed out on the device
            // even if the server was never told.
            AuthUtils.clearAuthentication()
        }

    }

    /**
     * Update user pin code
     */
    suspend fun updateUserPin() {
        withContext(dispatchers.io()) {
            try {
                val user = accountDao.getUser(AuthUtils.userId)
                if (user.isNotEmpty()) {
                    // Copies the PIN already held in AuthUtils into the current account row. Set
                    // AuthUtils.userPin before calling this.
                    user[0].pinCode = AuthUtils.userPin
                    accountDao.updateUser(user[0])
                }
            } catch (e: Exception) {
                // Errors are only logged: nothing is posted to the error map and nothing is
                // rethrown.
                Logger.e(e.toString())
            }
        }
    }

    /**
     * Update user suggestion option
     */
    suspend fun updateUserSuggestionOption() {
        withContext(dispatchers.io()) {
            try {
                val user = accountDao.getUser(AuthUtils.userId)
                if (user.isNotEmpty()) {
                    // Copies AuthUtils.userSuggestionOption into the current account row. Failures
                    // are logged and otherwise ignored, as in updateUserPin.
                    user[0].suggestionOption = AuthUtils.userSuggestionOption
                    accountDao.updateUser(user[0])
                }
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }
    }

    fun setDbError() {
        _errors.postValue(mapOf(Pair("server_code", "DB")))
    }

    fun setNetworkError() {
        _errors.postValue(mapOf(Pair("server_code", "ERROR_NETWORK")))
    }

    /**
     * The argument only becomes the exception message; observers always receive "ERROR_NETWORK".
     * Because this always throws, callers can use it as the right side of an elvis or as an else
     * branch.
     */
    @Throws(NetworkException::class)
    fun setNetworkError(error: String) {
        _errors.postValue(mapOf(Pair("server_code", "ERROR_NETWORK")))
        throw NetworkException(error)
    }

    @Throws(NetworkException::class, IOException::class)
    private fun getAccessToken(email: String, password: String): AccessTokenResponse {
        val call = networkServiceApi.login(
            email = email,
            password = password
        )
        val response = call.execute()
        // A non-2xx status or an empty body posts the server's parsed errors and throws a
        // NetworkException carrying the HTTP status message. The !! below is reached only when the
        // body is non-null.
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        }
        return response.body()!!
    }

    @Throws(IOException::class)
    private fun getWelcomeText(): WelcomeResponse? {
        val call = networkServiceApi.getWelcome()
        val response = call.execute()
        // Returns null on any unsuccessful response and posts nothing. Transport failures still
        // throw IOException to getWelcome.
        return if (!response.isSuccessful || response.body() == null)
            null
        else response.body()
    }

    /**
     * Get account information form backend server
     */
    @Throws(NetworkException::class, IOException::class)
    private fun getUserAccount(): AccountResponse {
        val call = networkServiceApi.getAccount()
        val response = call.execute()
        // Same contract as getAccessToken: errors are posted before the NetworkException, so
        // callers must not report them again.
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        }
        return response.body()!!
    }

    /**
     * Get dashboard form backend server
     */
    @Throws(NetworkException::class, IOException::class)
    private fun getSessionDashboard(): DashboardResponse {
        val call = networkServiceApi.getDashboard(
            commandExecRequest = CommandExecRequest(
                commandName = "2bap-dashboard"
            )
        )
        val response = call.execute()
        // Same failure handling as getUserAccount: parsed errors are posted, then a
        // NetworkException is thrown.
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        }
        return response.body()!!
    }

    /**
     * Get client announcements from backend server
     */
    suspend fun getClientAnnouncement() {
        withContext(dispatchers.io()) {
            // 24 × 3600 × 1000 = 86,400,000 ms. For example, if announcements were last fetched 10
            // hours ago, an empty map is posted and the network is not contacted.
            val interval: Long = 24 * 3600 * 1000
            if (Date().time - AuthUtils.lastAnnouncementTime < interval) {
                // Every path that has nothing to show posts an empty map, so observers waiting on
                // this value always receive one.
                _announcement.postValue(HashMap())
                return@withContext
            }
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                _announcement.postValue(HashMap())
                return@withContext
            }
            val announcementResponse = try {
                getSessionClientAnnouncement()
            } catch (e: Exception) {
                Logger.logEventSuspendable(LogType.API_RESPONSE, LogType.API_RESPONSE.text() + " (message: " + e + ")", Date(), dispatchers.io())
                null
            }
            if (announcementResponse == null) {
                _announcement.postValue(HashMap())
            } else {
                // The fetch time is recorded before the database write. If that write fails, the
                // in-memory time still suppresses another fetch for 24 hours.
                AuthUtils.lastAnnouncementTime = Date().time
                try {
                    val user = accountDao.getUser(AuthUtils.userId)
                    if (user.isNotEmpty()) {
                        user[0].lastAnnouncementDate = Date()
                        accountDao.updateUser(user[0])
                    }
                    val map = HashMap<String, String>()
                    announcementResponse.payload?.message?.description?.let {
                        map["ANNOUNCEMENT_DESCRIPTION"] = it
                    }
                    announcementResponse.payload?.message?.url?.let { map["ANNOUNCEMENT_URL"] = it }
                    val actionType = announcementResponse.payload?.message?.actionType
                    // Each known action type is stored under its enum name. An unknown or null
                    // type adds no action key, and the map keeps only the description and URL.
                    if (actionType == Announcement.ActionType.ANNOUNCEMENT_ACTION_TYPE_1.type) {
                        map["ANNOUNCEMENT_ACTION_TYPE"] = "ANNOUNCEMENT_ACTION_TYPE_1"
                    } else if(actionType == Announcement.ActionType.ANNOUNCEMENT_ACTION_TYPE_2.type){
                        map["ANNOUNCEMENT_ACTION_TYPE"] = "ANNOUNCEMENT_ACTION_TYPE_2"
                    } else if(actionType == Announcement.ActionType.ANNOUNCEMENT_ACTION_TYPE_3.type){
                        map["ANNOUNCEMENT_ACTION_TYPE"] = "ANNOUNCEMENT_ACTION_TYPE_3"
                    }
                    _announcement.postValue(map)
                } catch (e: java.lang.Exception) {
                    _announcement.postValue(HashMap())
                    Logger.e(e.toString())
                }
            }
        }
    }

    /**
     * Get announcement from backend server
     */
    @Throws(IOException::class)
    private fun getSessionClientAnnouncement(): ClientAnnouncementResponse? {
        val call = networkServiceApi.getClientAnnouncement(
            CommandExecRequest(
                commandName = "get-client-announcement",
                payload = HashMap()
            )
        )
        val response = call.execute()
        if (!response.isSuccessful || response.body() == null) {
            val error = ErrorsParser.parseErrors(response.errorBody()?.string(), response.code())
            // A parsed server_code of "404" counts as "no announcement": an empty response is
            // returned, which the caller records as a successful fetch. Any other failure returns
            // null.
            return if (error?.get("server_code") == "404")
                ClientAnnouncementResponse()
            else
                null
        }
        return response.body()
    }

    suspend fun removeOldObservation(){
        withContext(dispatchers.io()) {
            try {
                // Settings are keyed by organisation id for teachers and by user id for parents.
                // The key that does not apply to the role is 0.
                var localStorageSetting = localStorageSettingDao.getLocalStorageSetting(
                    if (AuthUtils.isTeacher) AuthUtils.orgId else 0,
                    if (AuthUtils.isParent) AuthUtils.userId else 0
                )
                val currentTime = Calendar.getInstance()
                if (localStorageSetting == null) {
                    localStorageSetting = LocalStorageSettingEntity(
                        userId = if (AuthUtils.isParent) AuthUtils.userId else 0,
                        sourceOrgId = if (AuthUtils.isTeacher) AuthUtils.orgId else 0
                    )
                    // With no stored setting, the clock is moved a day ahead, so the cutoff test
                    // compares against a point in the future. A stored setting moves the clock a
                    // day back, so cleanup runs only if its entry time is more than 24 hours old.
                    // For example, 30 hours old runs, 10 hours old skips.
                    currentTime.add(Calendar.HOUR, 24)
                } else {
                    currentTime.add(Calendar.HOUR, -24)
                }
                // A days value of 0 or less disables cleanup entirely.
                if (localStorageSetting.days > 0 && currentTime.time.time > localStorageSetting.entry.time) {
                    val oldObservationTime = Calendar.getInstance()
                    // The cutoff is days before now. For example, with 30 days, observations older
                    // than a month ago are selected, using the parent query for parents and the
                    // general query otherwise.
                    oldObservationTime.add(Calendar.DAY_OF_MONTH, -localStorageSetting.days)
                    val observationList = if (AuthUtils.isParent) {
                        observationDao.getOldForParent(oldObservationTime.time)
                    } else {
                        observationDao.getOld(oldObservationTime.time)
                    }
                    DeleteObservationUseCase(
                        database, observationDao,
                        observationLearnerDao, observationObjectiveDao, observationNextStepObjectiveDao,
                        observationParentNoteDao, observationNoteDao,
                        mediaDao, attachmentDao, observationTagDao
                    ).deleteObservationListTotally(observationList)
                    localStorageSettingDao.insert(localStorageSetting)
                }
                // Posted whether or not anything was deleted. An exception skips this post and is
                // only logged.
                _storageCleared.postValue(true)
            } catch (e: Exception) {
                Logger.e(e.toString())
            }
        }
    }


    /**
     * Error of a network call that was already handled and stored in the app state.
     */
    class NetworkException(message: String) : Exception(message)

    /**
     * Wraps an uncaught error related to a network call.
     */
    class NetworkError(cause: Throwable) :
        Exception(cause.message, cause)
}
