/*
 * Hosts the app's five tab navigation graphs on a bottom bar and drives background synchronization
 * from the login state. onCreate sets up the tabs on first creation, while onRestoreInstanceState
 * does it after recreation. It also registers a local receiver for download-finished actions and a
 * system connectivity receiver, and observes view-model LiveData. An authenticated state triggers
 * synchronization and, through the one-minute Handler timer, repeat runs; any other state cancels
 * the pending run. Upload progress and completion drive one notification with id 1, while onResume
 * and onPause share PersistentUtils.startBackgroundTime to decide whether to re-initialize the
 * user after five minutes away.
 */
package com.selverex.tobap.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import com.selverex.tobap.R
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.NotificationUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.databinding.ActivityMainBinding
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.message
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.model.viewmodel.SynchronizationViewModel
import com.selverex.tobap.service.DownloadService
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IBarVisibility
import com.selverex.tobap.ui.common.IBottomNavigationAction
import com.selverex.tobap.ui.navigation.getFragmentTag
import com.selverex.tobap.ui.navigation.obtainNavHostFragment
import com.selverex.tobap.ui.navigation.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * Main activity hosting the bottom navigation.
 */
class MainActivity : AppCompatActivity(), IBarVisibility, IBottomNavigationAction {

    // -------------------------------------------------------------------------
    // Properties
    // -------------------------------------------------------------------------

    private lateinit var binding: ActivityMainBinding
    /**
     * Holds the LiveData of the selected tab's NavController returned by setupWithNavController;
     * it stays null until setupBottomNavigationBar runs, and then onSupportNavigateUp returns
     * false.
     */
    private var mCurrentNavController: LiveData<NavController>? = null

    // View models
    private val mNetworkViewModel by viewModel<NetworkViewModel>()
    /**
     * Obtained through Koin's activity-scoped viewModel delegate, so its state, such as
     * isAppStarted, survives configuration changes while the activity itself is recreated.
     */
    private val mLoginViewModel by viewModel<LoginViewModel>()
    private val mSynchronizationViewModel by viewModel<SynchronizationViewModel>()

    // Collection of destinations to hide/show the bottom navigation bar
    private val mHiddenBarDestinationIds = setOf(
        R.id.startFragment,
        R.id.loginFragment,
        R.id.logFragment,
        R.id.mediaPickerFragment,
        R.id.mediaViewerFragment,
        R.id.blurImageFragment,
        R.id.dataStorageFragment,
        R.id.pinFragment,
        R.id.selectGroupFragment,
        R.id.selectUserFragment,
        R.id.observationNotesFragment,
        R.id.selectObjectivesFragment,
        R.id.selectLearnersFragment,
        R.id.observationTagsFragment,
        R.id.observationFilterFragment,
        R.id.filterCategoryFragment,
        R.id.filterClassesFragment,
        R.id.filterFrameworksFragment,
        R.id.filterLearnersFragment,
        R.id.filterLearnerTagsFragment,
        R.id.filterLevelsFragment,
        R.id.filterObservationTagsFragment,
        R.id.filterObserversFragment,
        R.id.observationDetailsFragment
    )

    // Timer
    private val mTimerHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper, so the timed sync call runs on the UI thread; it fires once per
     * post, and only startTimer posts it again.
     */
    private val mTimerRunnable = Runnable {
        mSynchronizationViewModel.onSynchronize()
    }

    /**
     * Each call replaces any pending post, so at most one is queued. destroySynchronization
     * removes every pending post of this runnable.
     */
    private fun startTimer() {
        mTimerHandler.removeCallbacks(mTimerRunnable)
        // Synchronize again after one minute
        mTimerHandler.postDelayed(mTimerRunnable, 60000L)
    }

    /**
     * Called when authentication is lost, when the timer emits while not authenticated, and in
     * onDestroy, so no pending post outlives the login or the activity.
     */
    private fun destroySynchronization() {
        mTimerHandler.removeCallbacks(mTimerRunnable)
    }

    /**
     * Lets fragments hide or show the bar through IBarVisibility; the destination listener below
     * overwrites the value on the next destination change.
     */
    override fun setBottomNavigationBarVisibility(visibility: Int) {
        binding.bottomNav.visibility = visibility
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stamped at creation so the first onResume compares against launch time and does not call
        // onSwitchUser on a fresh start.
        PersistentUtils.startBackgroundTime = Date().time
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            // Runs only on first creation; after recreation onRestoreInstanceState rebuilds the
            // tabs with isRestoreState true, and the update history check is not repeated.
            setupBottomNavigationBar(false)
            // Synchronization
            mSynchronizationViewModel.onCheckUpdateHistory()
        }
        // Register receiver
        registerReceiver()
        // Authentication state
        mLoginViewModel.authenticationState.observe(this) { authenticationState ->
            if (authenticationState == LoginViewModel.AuthenticationState.AUTHENTICATED) {
                // Timer
                if (mSynchronizationViewModel.isAppStarted) {
                    // isAppStarted is kept in the view model, so it survives recreation. Every
                    // authenticated state syncs at once below (a call during a run returns at
                    // once), and later ones also schedule the next run.
                    startTimer()
                } else {
                    // First authenticated state since the view model was created: the flag is set
                    // and a sync starts at once, and this branch starts no timer.
                    mSynchronizationViewModel.isAppStarted = true
                    mSynchronizationViewModel.onSynchronize()
                }
                // Parental nav
                if (AuthUtils.isParent) {
                    // Parent accounts lose the reports tab, and the profiles item is reused as a
                    // forced-visible learners tab with its own title and icon.
                    val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)!!
                    bottomNavigationView.menu.findItem(R.id.reports).isVisible = false
                    val item = bottomNavigationView.menu.findItem(R.id.profiles)
                    item.setTitle(R.string.learners_title)
                    item.setIcon(R.drawable.learners_selection)
                    item.isVisible = true
                    // The relabelled tab starts on the learners page
                    val learnersNavController = obtainNavHostFragment(supportFragmentManager, getFragmentTag(0), R.navigation.profiles, R.id.nav_host_container).navController
                    // Checking the start destination avoids re-inflating on every authenticated
                    // emission, since assigning a new graph to a NavController resets that tab's
                    // back stack.
                    if (learnersNavController.graph.startDestinationId != R.id.learnersFragment) {
                        learnersNavController.graph = learnersNavController.navInflater.inflate(R.navigation.profiles).apply { setStartDestination(R.id.learnersFragment) }
                    }
                }
                // Synchronization
                mSynchronizationViewModel.onSynchronize()
            } else {
                // Any state other than AUTHENTICATED cancels the pending timed run, so no sync
                // fires after logout.
                destroySynchronization()
            }
        }
        // Timer observation
        mSynchronizationViewModel.timer.observe(this) {
            // Null values are ignored. On each non-null value the view model is told the timer was
            // handled, and the authentication state is read again to decide between arming and
            // cancelling.
            if (it != null) {
                mSynchronizationViewModel.onTimerActivated()
                if (mLoginViewModel.authenticationState.value == LoginViewModel.AuthenticationState.AUTHENTICATED) {
                    startTimer()
                } else {
                    destroySynchronization()
                }
            }
        }
        // Upload progress observer
        mSynchronizationViewModel.uploadProgress.observe(this) {
            // Null emissions are skipped; each pair is narrowed with toInt and posted under
            // notification id 1, the same id that uploadFinished and onDestroy remove.
            it?.let { progress ->
                val title = getString(R.string.upload_notification_title)
                val text = getString(R.string.upload_notification_text)
                // Upload notification id is 1
                NotificationUtils.showUploadProgressNotification(
                    this,
                    text,
                    title,
                    progress.first.toInt(),
                    progress.second.toInt(),
                    1
                )
            }
        }
        // Upload finished observer
        mSynchronizationViewModel.uploadFinished.observe(this) {
            // The value is nullable, so only an explicit true removes the notification; false or
            // null leaves it showing.
            if (it == true) {
                NotificationUtils.removeNotification(this, 1)
            }
        }
    }

    override fun onResume() {
        // onPause clears this flag, so it follows whether this activity is in the foreground.
        DownloadService.shouldContinue = true
        super.onResume()
        // Init user switch after five minutes in background
        val shouldInitUser = (Date().time - PersistentUtils.startBackgroundTime) >= 300000L
        // Reset right after the check so a later resume without a pause in between measures from
        // this moment.
        PersistentUtils.startBackgroundTime = Date().time
        if (shouldInitUser) {
            mLoginViewModel.onSwitchUser(this, false)
        }
        // Log event
        Logger.onLogEventThread(
            LogType.FOREGROUND,
            LogType.FOREGROUND.message(),
            Date()
        )
    }

    override fun onPause() {
        // Recorded before anything else so the next onResume measures the time spent in the
        // background.
        PersistentUtils.startBackgroundTime = Date().time
        DownloadService.shouldContinue = false
        super.onPause()
        // Log event
        Logger.onLogEventThread(
            LogType.BACKGROUND,
            LogType.BACKGROUND.message(),
            Date()
        )
    }

    // -------------------------------------------------------------------------
    // Implementation
    // -------------------------------------------------------------------------

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Called only when there is saved state, after onStart, and so it performs the tab setup
        // that onCreate skipped when savedInstanceState was non-null.
        setupBottomNavigationBar(true)
    }

    /**
     * Called on first creation and when restoring state.
     */
    private fun setupBottomNavigationBar(isRestoreState: Boolean) {
        // Runs once per activity instance, from either onCreate or onRestoreInstanceState, so the
        // controller observer added below is not registered twice.
        val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_nav)!!
        // Setup Navigation Control for BottomNavigationView with the destinations
        val navGraphIds = listOf(
            R.navigation.profiles,
            R.navigation.observations,
            R.navigation.create,
            R.navigation.reports,
            R.navigation.settings
        )
        // The order of navGraphIds fixes each tab's index, which getFragmentTag uses below;
        // listener is the destination listener declared further down, already initialized at
        // construction.
        val controller = bottomNavigationView.setupWithNavController(
            navGraphIds,
            listener,
            supportFragmentManager,
            R.id.nav_host_container,
            intent
        )
        // Refresh data whenever the observations tab is selected while online
        controller.observe(this) { currentController ->
            currentController?.let { controller ->
                val currentNavHost = obtainNavHostFragment(
                    supportFragmentManager,
                    getFragmentTag(1),
                    R.navigation.observations,
                    R.id.nav_host_container
                )
                // The observations tab is recognized by comparing graph ids with the host fragment
                // at tag index 1; the three refresh calls run only while connected, so switching
                // to the tab offline does nothing.
                if (controller.graph.id == currentNavHost.navController.graph.id && NetworkUtils.isConnected()) {
                    mLoginViewModel.onDownloadData()
                    mLoginViewModel.onRefreshClassesAndLearners()
                    mLoginViewModel.onUpdateObservations()
                }
            }
        }
        // Keep the current stack
        mCurrentNavController = controller
        // Set create button as default in center button and initial tab
        if (!isRestoreState) {
            // On first launch the center create tab is selected; on restore the bar keeps its
            // saved selection.
            bottomNavigationView.selectedItemId = R.id.create
        }
    }

    /**
     * Toggles the bottom navigation bar on destination changes.
     */
    private val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
        // Check whether the lifecycle is in CREATED state which means it is being destroyed
        // and there is no need to change bottom navigation state
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Hide bottom navigation bar for specific destinations
            if (mHiddenBarDestinationIds.contains(destination.id)) {
                // GONE also frees the bar's layout space, so these destinations get the full
                // height.
                binding.bottomNav.visibility = View.GONE
            } else {
                binding.bottomNav.visibility = View.VISIBLE
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Moves up only within the selected tab's stack; it returns false when no controller
        // exists yet or there is nothing to go up to.
        return mCurrentNavController?.value?.navigateUp() ?: false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Delegate back press to child fragments
        val currentFragment = supportFragmentManager.fragments.find { it.isVisible }
        // Only the first visible top-level fragment is asked. If it is an IBackButtonListener and
        // returns true, the press is consumed; otherwise the activity finishes rather than popping
        // a stack, so back never switches tabs.
        if (currentFragment != null && currentFragment is IBackButtonListener && currentFragment.onBackPressed()) {
            return
        }
        finish()
    }

    override fun navigateToObservations() {
        // Setting selectedItemId triggers the bar's item selection handling just as a tap would,
        // so the observations tab and its refresh observer run.
        findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.observations
    }

    override fun onDestroy() {
        // The timer is cancelled first so nothing is posted after destruction; both receivers are
        // then unregistered from the same managers used in registerReceiver.
        destroySynchronization()

        val context = this
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mActionBroadcastReceiver)
        unregisterReceiver(mNetworkBroadcastReceiver)
        super.onDestroy()
        // Runs after super.onDestroy on every destroy, including configuration changes, so any
        // in-flight request is cancelled even though the view model is kept.
        mSynchronizationViewModel.onCancelRequest()

        // Removes the upload notification so it does not stay after the activity is gone.
        NotificationUtils.removeNotification(context, 1)
    }

    /**
     * Handles actions from the service fired by downloading data.
     */
    private val mActionBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Null intents or actions are ignored, and actionList repeats the filter's actions, so
            // only these names reach onDataDownloaded.
            if (intent != null && intent.action != null) {
                // Validate intent
                val action = intent.action ?: return
                // Process
                val actionList = hashSetOf(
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
                    "com.selverex.tobap.android.services.action.school.tags.downloaded",
                    "com.selverex.tobap.android.services.action.observations.updated"
                )
                if (actionList.contains(action)) {
                    mLoginViewModel.onDataDownloaded(action)
                }
            }
        }
    }

    /**
     * Reports network connectivity changes to the network view model.
     */
    private val mNetworkBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only CONNECTIVITY_ACTION is handled, and a missing manager or active network counts
            // as disconnected before the state is passed on.
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val manager =
                    context?.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
                val activeNetwork: NetworkInfo? = manager?.activeNetworkInfo
                val isConnected: Boolean = activeNetwork?.isConnected ?: false
                mNetworkViewModel.setNetworkState(isConnected)
            }
        }
    }

    /**
     * Called once from onCreate, and each registration here is undone in onDestroy.
     */
    private fun registerReceiver() {
        // Local broadcasts (download data)
        val filter = IntentFilter()
        filter.addAction("com.selverex.tobap.android.services.action.organisation.settings.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.framework.categories.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.frameworks.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.learners.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.objectives.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.objective.levels.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.organisation.users.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.school.classes.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.school.notes.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.keyword.groups.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.school.tags.downloaded")
        filter.addAction("com.selverex.tobap.android.services.action.observations.updated")
        // Download actions are delivered through LocalBroadcastManager, which carries only
        // in-process broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mActionBroadcastReceiver, filter)
        // Network broadcasts
        val networkFilter = IntentFilter()
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Connectivity changes come from the system, so this receiver is registered on the
        // activity context rather than the local manager.
        registerReceiver(mNetworkBroadcastReceiver, networkFilter)
    }
}
