/*
 * Drives the login and main screens. It checks the email and password fields, picks or resets the
 * server host, and starts login, refresh, reload and download work in a coroutine scope bound to
 * the main thread. Authentication state, welcome, announcement and storage flags are exposed as
 * the repository's own LiveData, and errors from both repositories are merged into one stream.
 * Most events run through one of three launch helpers, which show a spinner, clear errors first
 * and swallow exceptions. Download actions come from the teacher or parent list and are skipped
 * once their type is recorded as downloaded.
 */
package com.selverex.tobap.model.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.di.NetworkModule
import com.selverex.tobap.network.RefreshAuthenticator
import com.selverex.tobap.repository.DictionaryRepository
import com.selverex.tobap.repository.LoginRepository
import com.selverex.tobap.service.DownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Date

@SuppressLint("VisibleForTests")
class LoginViewModel(application: Application,
                              internal val loginRepository: LoginRepository,
                              internal val dictionaryRepository: DictionaryRepository) : AndroidViewModel(application) {
    enum class AuthenticationState {
        UNAUTHENTICATED, AUTHENTICATED, WAITING_USER_VERIFICATION, WAITING_ANNOUNCEMENT
    }

    /**
     * This is the repository's LiveData object itself, so any change made through
     * loginRepository.setAuthenticationState reaches observers of this field.
     */
    val authenticationState = loginRepository.authenticationState
    var welcome = loginRepository.welcome
    val version = "1.0.7(219)"
    val storageCleared = loginRepository.storageCleared
    val announcement = loginRepository.announcement

    var email = MutableLiveData<String>()
    var password = MutableLiveData<String>()
    private val _emailError = MutableLiveData<Boolean>()
    val emailError: LiveData<Boolean> get() = _emailError
    private val _passwordError = MutableLiveData<Boolean>()
    val passwordError: LiveData<Boolean> get() = _passwordError
    /**
     * Each source replaces the whole map with its latest value, so whichever repository emitted
     * last wins and the two maps are never combined.
     */
    var errors = MediatorLiveData<Map<String, String>>()

    internal val _dicCount = MutableLiveData<Int>()
    val dicCount: LiveData<Int> get() = _dicCount

    /**
     * Only the setter is synchronized. onShowCreateMenu uses this as a once-only flag, so its
     * downloads start a single time per view model unless something resets the flag.
     */
    @set:Synchronized
    var isDataDownloaded = false
    /**
     * Holds download types reported through onDataDownloaded. It is read and written only inside
     * coroutines launched on the main dispatcher, so the plain HashSet is not accessed
     * concurrently.
     */
    private val mDownloadedData = HashSet<String>()

    private val _viewModelJob = Job()
    /**
     * Coroutines default to the main dispatcher. Callers that pass Dispatchers.IO override this,
     * and cancelling _viewModelJob cancels every child.
     */
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    init {
        // An empty token means a login is still needed, so the start state is
        // WAITING_USER_VERIFICATION. Otherwise the start state is AUTHENTICATED.
        setAuthenticationState()

        errors.addSource(loginRepository.errors) { value -> errors.value = value }
        errors.addSource(dictionaryRepository.getErrors()) { value -> errors.value = value }
    }

    private fun setAuthenticationState() = loginRepository.setAuthenticationState(
        if (requireLogin()) {
            AuthenticationState.WAITING_USER_VERIFICATION
        } else {
            AuthenticationState.AUTHENTICATED
        }
    )

    fun setAuthenticationState(state: AuthenticationState) = loginRepository.setAuthenticationState(state)

    fun onErrorsShown() = resetErrors()

    fun onClearAnnouncement() = loginRepository.clearAnnouncement()

    private fun resetErrors() {
        loginRepository.resetErrors()
        dictionaryRepository.resetErrors()
    }

    /**
     * Reads the token afresh on every call, so the result follows whatever AuthUtils holds at that
     * moment.
     */
    private fun requireLogin() = AuthUtils.token.isEmpty()

    override fun onCleared() {
        super.onCleared()

        _viewModelJob.cancel()
    }

    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean> get() = _spinner

    private val _reloadSpinner = MutableLiveData<Boolean>()
    val reloadSpinner: LiveData<Boolean> get() = _reloadSpinner

    fun refreshSpinnerState() {
        // Setting a LiveData to its current value still notifies observers. This re-sends a
        // spinner that is showing, for example to an observer attached later. A false or null
        // value is left alone.
        if (_spinner.value == true) _spinner.value = _spinner.value
        if (_reloadSpinner.value == true) _reloadSpinner.value = _reloadSpinner.value
    }

    private val _toast = MutableLiveData<Int?>()
    val toast: LiveData<Int?> get() = _toast
    fun onToastShowed() {
        // Clearing the value stops the same message from being shown again when an observer
        // reattaches.
        _toast.value = null
    }

    //region Handle UI Events

    fun onCheckAvailableUsers() {
        // The outer coroutine starts on IO, but launchDataRefresh launches its own coroutine in
        // _uiScope, so the block starts on the main thread. That is also where it sets the
        // spinner.
        _uiScope.launch(Dispatchers.IO) { launchDataRefresh { runCheckAvailableUsers(this@LoginViewModel) } }
    }

    fun onGetWelcome() {
        // Unlike the login events, this returns silently when offline and shows no toast.
        if (!NetworkUtils.isConnected()) {
            return
        }
        _uiScope.launch(Dispatchers.IO) { launchDataRefresh { runGetWelcome(this@LoginViewModel) } }
    }

    //region Login Screen
    fun onLoginButtonPressed() {
        if (!NetworkUtils.isConnected()) {
            _toast.value = R.string.message_need_internet
            return
        }
        // checkEmail returns true for an invalid address, so true here marks the field as in
        // error. Both flags are set before either is checked, so both fields can show errors at
        // once.
        _emailError.value = checkEmail(email.value)
        _passwordError.value = password.value.isNullOrEmpty()

        if (emailError.value == true) return
        if (passwordError.value == true) return

        // An address of the form "user$host" also selects the server host
        var mail = email.value.toString()
        if (mail.contains('$')) {
            setUrl(mail.substringAfter('$'))
            mail = mail.substringBefore('$')
        } else {
            // Clears any host from an earlier login, so an address without '$' uses the default
            // URL.
            setUrl("")
        }
        AuthUtils.lastAnnouncementTime = Date(0).time

        _uiScope.launch(Dispatchers.IO) { launchLogin { runLoginButtonPressed(this@LoginViewModel, mail) } }
    }

    fun onLoginContinue() {
        if (!NetworkUtils.isConnected()) {
            _toast.value = R.string.message_need_internet
            return
        }
        _uiScope.launch(Dispatchers.IO) { launchLogin { runLoginContinue(this@LoginViewModel) } }
    }

    fun onReloadDictionaries() {
        // This is set before the connectivity check, so it still happens when the device is
        // offline.
        _dicCount.value = 1
        if (!NetworkUtils.isConnected()) {
            _toast.value = R.string.message_need_internet
            return
        }

        // Runs through launchDataReload, so the background download service is paused while the
        // dictionaries reload.
        _uiScope.launch(Dispatchers.IO) { launchDataReload { ReloadDictionaries(this@LoginViewModel)() } }
    }

    //endregion

    fun onGetAnnouncement() {
        _uiScope.launch(Dispatchers.IO) { launchDataRefresh { runGetAnnouncement(this@LoginViewModel) } }
    }

    //region Main Screen

    fun onLogout(activity: Activity) {
        // Launched without Dispatchers.IO, so the work and its use of the activity start on the
        // main thread.
        _uiScope.launch { launchDataRefresh { runLogout(this@LoginViewModel, activity) } }
    }

    fun onLogoutAllUsers() {
        _uiScope.launch { launchDataRefresh { LogoutAllUsers(this@LoginViewModel)() }}
    }

    fun onVersionDeprecated(activity: Activity) {
        _uiScope.launch { launchDataRefresh { VersionDeprecated(activity)() } }
    }

    fun onPinChanged() {
        _uiScope.launch(Dispatchers.IO) { launchDataRefresh { PinChanged(this@LoginViewModel)() } }
    }

    fun onSuggestionOptionChanged() {
        _uiScope.launch(Dispatchers.IO) { launchDataRefresh { SuggestionOptionChanged(this@LoginViewModel)() } }
    }

    fun onSwitchUser(activity: Activity, isSwitched: Boolean = true) {
        // Clears authentication before the state change and the restart, so the restarted activity
        // finds no token.
        AuthUtils.clearAuthentication()
        AuthUtils.isUserSwitched = isSwitched
        loginRepository.postAuthenticationState(AuthenticationState.UNAUTHENTICATED)
        CommonUtils.restartActivity(activity)
    }

    fun onDataDownloaded(dataType: String) {
        _uiScope.launch {
            // Marks the type as done, so onDownloadData and onUpdateObservations will not start it
            // again.
            mDownloadedData.add(dataType)
        }
    }

    fun onShowCreateMenu() {
        _uiScope.launch {
            if (!isDataDownloaded) {
                isDataDownloaded = true
                // Any user who is not a parent gets the teacher list.
                val actions = if (!AuthUtils.isParent) actionsTeacher else actionsParent
                for (action in actions) {
                    DownloadService.startAction(getApplication(), DownloadService.action[action], false)
                }
            }
        }
    }

    fun onDownloadData() {
        _uiScope.launch {
            val actions = if (!AuthUtils.isParent) actionsTeacher else actionsParent
            for (action in actions) {
                if (!mDownloadedData.contains(action)) {
                    // Starts only the actions whose data has not been reported as downloaded.
                    // Unlike onShowCreateMenu, it passes no third argument.
                    DownloadService.startAction(getApplication(), DownloadService.action[action])
                }
            }
        }
    }

    fun onUpdateObservations() {
        _uiScope.launch {
            if (!mDownloadedData.contains("com.selverex.tobap.android.services.action.observations.updated")) {
                DownloadService.startAction(getApplication(), DownloadService.action["com.selverex.tobap.android.services.action.observations.updated"])
            }
        }
    }

    fun onRefreshClassesAndLearners() {
        _uiScope.launch {
            // Teachers also refresh school classes. Learners are refreshed for every user.
            if (AuthUtils.isTeacher) DownloadService.startAction(getApplication(), DownloadService.action["com.selverex.tobap.android.services.action.school.classes.downloaded"])
            DownloadService.startAction(getApplication(), DownloadService.action["com.selverex.tobap.android.services.action.learners.downloaded"])
        }
    }

    fun onRemoveOldObservation() {
        _uiScope.launch(Dispatchers.IO) { launchDataRefresh { RemoveOldObservation(this@LoginViewModel)() } }
    }
    //endregion

    //region Helpers
    fun onConfirmStorageCleared() = loginRepository.confirmStorageCleared()

    private fun setUrl(url: String) {
        // The host is written to persistent storage and to both interceptors, so all three agree.
        // An empty value resets the stored URL and sets both hosts to null.
        if (url.isNotEmpty()) {
            PersistentUtils.baseUrl = url
            NetworkModule.hostSelectionInterceptor.host = url
            RefreshAuthenticator.hostSelectionInterceptor.host = url
        } else {
            PersistentUtils.resetUrl()
            NetworkModule.hostSelectionInterceptor.host = null
            RefreshAuthenticator.hostSelectionInterceptor.host = null
        }
    }

    // Returns true when the address is not valid
    private fun checkEmail(email: String?): Boolean {
        return when {
            email.isNullOrEmpty() -> true
            !email.contains('@') -> true
            !email.contains('.') -> true
            email.substringBefore('@').isEmpty() -> true
            !email.substringAfter('@').contains('.') -> true
            email.substringAfter('@').substringBefore('.').isEmpty() -> true
            email.substringAfter('@').substringAfter('.').isEmpty() -> true
            else -> false
        }
    }

    private fun launchDataReload(block: suspend () -> Unit): Job {
        // DownloadService.shouldContinue stays false while the block runs. The finally block
        // restores it and hides the reload spinner, even when the block throws or is cancelled.
        return _uiScope.launch {
            try {
                DownloadService.shouldContinue = false
                _reloadSpinner.value = true
                resetErrors()

                block()
            } catch (_: Exception) {
            } finally {
                DownloadService.shouldContinue = true
                _reloadSpinner.value = false
            }
        }
    }

    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        // Errors are cleared before the block runs, so only errors from this run are shown.
        // Exceptions are swallowed, and the finally block always hides the spinner.
        return _uiScope.launch {
            try {
                _spinner.value = true
                resetErrors()

                block()
            } catch (_: Exception) {
            } finally {
                _spinner.value = false
            }
        }
    }

    private fun launchLogin(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinner.value = true
                resetErrors()

                block()
            } catch (_: Exception) {
                // On any exception, runLaunchLogin starts in a separate IO coroutine outside the
                // spinner handling. The finally block hides the spinner without waiting for it.
                _uiScope.launch(Dispatchers.IO) { runLaunchLogin(this@LoginViewModel) }
            } finally {
                _spinner.value = false
            }
        }
    }

    companion object {
        /**
         * These strings are keys into DownloadService.action. The teacher list has eleven actions.
         * The four parent actions all appear in it too.
         */
        val actionsTeacher = arrayOf (
            "com.selverex.tobap.android.services.action.organisation.settings.downloaded",
            "com.selverex.tobap.android.services.action.framework.categories.downloaded",
            "com.selverex.tobap.android.services.action.frameworks.downloaded",
            "com.selverex.tobap.android.services.action.learners.downloaded",
            "com.selverex.tobap.android.services.action.objectives.downloaded",
            "com.selverex.tobap.android.services.action.objective.levels.downloaded",
            "com.selverex.tobap.android.services.action.organisation.users.downloaded",
            "com.selverex.tobap.android.services.action.school.classes.downloaded",
            "com.selverex.tobap.android.services.action.school.notes.downloaded",
            "com.selverex.tobap.android.services.action.keyword.groups.downloaded",
            "com.selverex.tobap.android.services.action.school.tags.downloaded"
        )

        val actionsParent = arrayOf (
            "com.selverex.tobap.android.services.action.organisation.settings.downloaded",
            "com.selverex.tobap.android.services.action.learners.downloaded",
            "com.selverex.tobap.android.services.action.objectives.downloaded",
            "com.selverex.tobap.android.services.action.school.notes.downloaded"
        )
    }
    //endregion
}
