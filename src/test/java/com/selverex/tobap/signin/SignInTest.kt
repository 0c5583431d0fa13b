package com.selverex.tobap.signin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverex.tobap.App
import com.selverex.tobap.R
import com.selverex.tobap.adapter.SelectAccountAdapter
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.common.utility.PreferenceUtils
import com.selverex.tobap.databinding.FragmentLoginBinding
import com.selverex.tobap.databinding.FragmentPinBinding
import com.selverex.tobap.databinding.FragmentSelectUserBinding
import com.selverex.tobap.databinding.FragmentSettingsBinding
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.di.NetworkModule
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.activity.SplashActivity
import com.selverex.tobap.ui.fragment.CameraFragment
import com.selverex.tobap.ui.fragment.LoginFragment
import com.selverex.tobap.ui.fragment.PinFragment
import com.selverex.tobap.ui.fragment.SelectUserFragment
import com.selverex.tobap.ui.fragment.SettingsFragment
import com.selverex.tobap.view.passcodeview.PassCodeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.BackendServer
import java.io.File
import java.time.Duration
import java.util.Date
import java.util.concurrent.Executors

/**
 * Sign-in jobs J1–J9 and J42, each from the app's start (SplashActivity → MainActivity → the create tab's
 * start screen) against the stand-in server on loopback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SignInTest {
    private lateinit var server: BackendServer
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        // frames only as the clock is moved (idle()): the spinners' endless animations would keep idle() busy
        ShadowChoreographer.setPaused(true)
        // PreferenceUtils, NetworkModule and AppDatabase are objects: they outlive one test.
        PreferenceUtils.prefs.edit().clear().commit()
        NetworkModule.hostSelectionInterceptor.host = null
        db { clearAllTables() }
    }

    @After
    fun tearDown() {
        // a dialog left showing (a spinner) would keep animating into the next test
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        opened.toList().forEach { close(it) }
        ShadowChoreographer.setPaused(false)
        server.stop()
        stopKoin()
    }

    // ---- J1 ---------------------------------------------------------------------------------

    @Test
    fun splashKeepsTheInstallationIdSignsOutAndPreparesTheDbOnlyOnFirstLaunch() {
        AuthUtils.token = "left-over"
        AuthUtils.userId = 7

        val first = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val id = PersistentUtils.installationId
        assertTrue(id.matches(Regex("[0-9A-F]{8}(-[0-9A-F]{4}){3}-[0-9A-F]{12}")))
        assertEquals("", AuthUtils.token)
        assertEquals(-1, AuthUtils.userId)
        // the splash layout shows while the DB is prepared, then MainActivity opens
        assertEquals(1, first.get().findViewById<ViewGroup>(android.R.id.content)!!.childCount)
        started(first.get(), MainActivity::class.java.name) { it.component?.className == MainActivity::class.java.name }
        assertTrue(PersistentUtils.isDbUpdatedForTags)

        val second = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(id, PersistentUtils.installationId)
        assertEquals(0, second.get().findViewById<ViewGroup>(android.R.id.content)!!.childCount)
        assertEquals(MainActivity::class.java.name, shadowOf(second.get()).nextStartedActivity.component!!.className)
        assertTrue(second.get().isFinishing)
    }

    // ---- J2, J3 -----------------------------------------------------------------------------

    @Test
    fun aFreshInstallLogsInOnTheServerNamedInTheEmailAndDownloadsItsData() {
        // the welcome text comes from the stored server once the network is reported up
        PersistentUtils.baseUrl = server.baseUrl()
        val main = launch()
        val login = screen<LoginFragment>(main)
        main.get().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor("welcome text") { binding<FragmentLoginBinding>(login).welcomeText.text.takeIf { it == "Welcome to the 2BAP stand-in server" } }
        PersistentUtils.resetUrl()

        signIn(main, "teacher@meadow.example", "teach123")
        answerPinQuestion(yes = false)
        screen<CameraFragment>(main)

        val account = db { getAccountDao().getUser(101).single() }
        assertEquals("TEACHER", account.role)
        assertTrue(account.isAvailable && account.hasEnterBefore && account.refreshToken.isNotEmpty())
        assertEquals(server.baseUrl(), PersistentUtils.baseUrl)
        assertEquals(server.baseUrl() + "/web", PersistentUtils.clientWebAppUrl)
        assertNotNull(db { getSynchronizationDao().getSynchronization(1) })
        // the first and the last of the reference-data downloads
        assertNotNull(db { getOrganisationSettingsDao().getOrgSettingsByOrgId(1) })
        assertEquals(3, db { getLearnerDao().getAllByOrganizationId(1) }.size)
        assertEquals(setOf("Outdoor", "Group work", "Independent"), db { getSchoolTagDao().getAllTagsForOrganisation(1).toSet() })
    }

    @Test
    fun theLoginFormRefusesBadInputAndShowsTheServersAnswerToAWrongPassword() {
        val main = launch()
        val login = screen<LoginFragment>(main)
        val form = binding<FragmentLoginBinding>(login)

        form.emailEditText.setText("teacher@meadow")
        form.passwordEditText.setText("")
        form.btnLogin.performClick()
        idle()
        assertEquals(string(R.string.login_error_email), form.emailLayout.error.toString())
        assertEquals(string(R.string.login_error_password), form.passwordLayout.error.toString())

        form.emailEditText.setText("teacher@meadow.example\$${server.baseUrl()}")
        form.passwordEditText.setText("teach124")
        form.btnLogin.performClick()
        dialogSaying("The user name or password is incorrect.")
        assertTrue(form.emailLayout.error.isNullOrEmpty())
        assertEquals("", AuthUtils.token)
        assertTrue(db { getAccountDao().getAvailableUsers().isEmpty() })
        assertTrue(shown(main) is LoginFragment)
    }

    @Test
    fun oneStoredAccountWithoutAPinIsSignedInAutomaticallyOnTheNextLaunch() {
        signInOnce("teacher@meadow.example", "teach123")

        val main = launch()
        screen<CameraFragment>(main)
        assertEquals(101, AuthUtils.userId)
        assertTrue(AuthUtils.token.isNotEmpty())
    }

    @Test
    fun aParentSeesNoReportsTabAndLearnersInPlaceOfProfiles() {
        val main = signInOnce("parent@meadow.example", "parent123")

        val menu = tabs(main).menu
        assertFalse(menu.findItem(R.id.reports).isVisible)
        assertEquals(string(R.string.learners_title), menu.findItem(R.id.profiles).title.toString())
        assertEquals("PARENT", db { getAccountDao().getUser(201).single() }.role)
        assertNotNull(db { getSynchronizationDao().getSynchronizationParent(201) })
    }

    // ---- J4, J8 -----------------------------------------------------------------------------

    @Test
    fun theProfileListSignsInThePickedAccountAndOffersTheLoginScreen() {
        var main = switchUser(signInOnce("teacher@meadow.example", "teach123"))
        binding<FragmentSelectUserBinding>(screen<SelectUserFragment>(main)).loginButton.performClick()
        val login = screen<LoginFragment>(main)
        assertEquals(View.VISIBLE, binding<FragmentLoginBinding>(login).toolbarLayout.toolbar.visibility)
        signIn(main, "teacher2@meadow.example", "teach456")
        answerPinQuestion(yes = false)
        screen<CameraFragment>(main)

        main = launch()
        pickProfile(main, "Anna Teacher", expectedProfiles = 2)
        screen<CameraFragment>(main)
        assertEquals(101, AuthUtils.userId)
        assertTrue(AuthUtils.token.isNotEmpty())
    }

    @Test
    fun switchingUserSignsOutToTheProfileListAndSoDoFiveMinutesInTheBackground() {
        var main = switchUser(signInOnce("teacher@meadow.example", "teach123"))
        assertEquals("", AuthUtils.token)
        assertTrue(db { getAccountDao().getUser(101).single() }.isAvailable)
        pickProfile(main, "Anna Teacher", expectedProfiles = 1)
        screen<CameraFragment>(main)

        main.pause().stop()
        PersistentUtils.startBackgroundTime = Date().time - 300_001L
        main.restart().resume()
        assertEquals("", AuthUtils.token)
        main = restarted(main)
        // a single account without PIN is signed in again after the restart
        screen<CameraFragment>(main)
    }

    // ---- J5, J6 -----------------------------------------------------------------------------

    @Test
    fun aPinSetOnFirstEntryIsAskedForOnTheNextSignInAndSettingsClearsIt() {
        signInWithNewPin("1234")
        assertEquals(CommonUtils.sha256("1234"), db { getAccountDao().getUser(101).single() }.pinCode)

        var main = launch()
        pickProfile(main, "Anna Teacher", expectedProfiles = 1)
        binding<FragmentPinBinding>(screen<PinFragment>(main)).passCodeView.type("1234")
        screen<CameraFragment>(main)

        tabs(main).selectedItemId = R.id.settings
        val settings = binding<FragmentSettingsBinding>(screen<SettingsFragment>(main))
        assertTrue(settings.pinCodeSwitch.isChecked)
        settings.pinCodeSwitch.isChecked = false
        dialogSaying(string(R.string.pin_message_pin_clear)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("PIN cleared") { db { getAccountDao().getUser(101).single() }.pinCode.takeIf { it.isEmpty() } }
        assertEquals("", AuthUtils.userPin)
    }

    @Test
    fun wrongPinsToTheLimitSignOutAndAForgottenPinLeadsToTheLogin() {
        signInWithNewPin("1234")

        val main = launch()
        pickProfile(main, "Anna Teacher", expectedProfiles = 1)
        val pad = binding<FragmentPinBinding>(screen<PinFragment>(main)).passCodeView
        pad.type("1111")
        assertEquals(string(R.string.pin_message_wrong_pin), ShadowToast.getTextOfLatestToast())
        pad.type("2222")
        assertEquals(2, ShadowToast.shownToastCount())
        pad.type("3333")
        // the limit (pin_code_max_attempt) is reached: signed out, back to the profiles
        screen<SelectUserFragment>(main)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("", AuthUtils.token)

        pickProfile(main, "Anna Teacher", expectedProfiles = 1)
        binding<FragmentPinBinding>(screen<PinFragment>(main)).forgottenPinBtn.performClick()
        dialogSaying(string(R.string.pin_message_forgotten_pin)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login = screen<LoginFragment>(main)
        assertEquals(View.VISIBLE, binding<FragmentLoginBinding>(login).toolbarLayout.toolbar.visibility)
        assertEquals("", AuthUtils.token)
    }

    // ---- J7 ---------------------------------------------------------------------------------

    @Test
    fun anAnnouncementWithALinkIsShownAtLoginAndNotAgainTheSameDay() {
        val url = server.baseUrl() + "/web/news"
        announce("Inspection week", actionType = 1, url = url)
        val main = launch()
        signIn(main, "teacher@meadow.example", "teach123")
        dialogSaying("Inspection week").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        started(main.get(), "link opened") { it.action == Intent.ACTION_VIEW && it.dataString == url }
        answerPinQuestion(yes = false)
        screen<CameraFragment>(main)

        screen<CameraFragment>(launch())
        assertEquals(1, ShadowDialog.getShownDialogs().count { message(it) == "Inspection week" })
    }

    @Test
    fun theLogOutAnnouncementDisablesEveryAccountAndLeadsToTheLogin() {
        signInOnce("teacher@meadow.example", "teach123")
        val url = server.baseUrl() + "/web/closed"
        announce("The service has moved", actionType = 2, url = url)
        // a day later
        db { getAccountDao().run { updateUser(getUser(101).single().apply { lastAnnouncementDate = Date(0) }) } }

        val main = launch()
        dialogSaying("The service has moved").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen<LoginFragment>(main)
        started(main.get(), "link opened") { it.action == Intent.ACTION_VIEW && it.dataString == url }
        waitFor("accounts disabled") { db { getAccountDao().getAvailableUsers() }.takeIf { it.isEmpty() } }
        assertEquals("", AuthUtils.token)
    }

    // ---- J9 ---------------------------------------------------------------------------------

    @Test
    fun loggingOutFromSettingsDisablesTheAccountTellsTheServerAndSignsOut() {
        var main = signInOnce("teacher@meadow.example", "teach123")
        val refreshToken = AuthUtils.refreshToken
        tabs(main).selectedItemId = R.id.settings
        binding<FragmentSettingsBinding>(screen<SettingsFragment>(main)).logoutTextView.performClick()
        dialogSaying(string(R.string.pref_logout_alert_dialog_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        main = restarted(main)
        screen<LoginFragment>(main)
        val account = db { getAccountDao().getUser(101).single() }
        assertFalse(account.isAvailable)
        assertEquals("", account.refreshToken)
        assertEquals("", AuthUtils.token)
        assertFalse("the server ended the session", server.revokeRefreshToken(refreshToken))
    }

    // ---- J42 --------------------------------------------------------------------------------

    @Test
    fun aDeprecatedVersionShowsTheUpdateDialogGoesOfflineAndOpensTheStore() {
        server.stop()
        val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
        data.writeText(File("stubs/server/data.json").readText().replace("\"minClientVersion\": \"1.0.0\"", "\"minClientVersion\": \"9.0.0\""))
        server = BackendServer.start(0, data.toPath())

        val main = launch()
        signIn(main, "teacher@meadow.example", "teach123")
        dialogSaying(string(R.string.error_message_update_version)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        started(main.get(), "store opened") {
            it.action == Intent.ACTION_VIEW && it.dataString == "market://details?id=com.selverex.tobap&hl=en"
        }
        assertEquals("", AuthUtils.token)
        assertEquals("", AuthUtils.refreshToken)
        assertTrue(db { getAccountDao().getAvailableUsers().isEmpty() })
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Room refuses the main thread: each query runs on a thread of its own. */
    private fun <T> db(query: AppDatabase.() -> T): T {
        val db = AppDatabase(RuntimeEnvironment.getApplication())
        val executor = Executors.newSingleThreadExecutor()
        return try { executor.submit<T> { db.query() }.get() } finally { executor.shutdown() }
    }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Idles the main looper until [get] gives a value, for at most 20 s. */
    private fun <T : Any> waitFor(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            get()?.let { return it }
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The first activity [activity] started that [match]es; others it started (e.g. permission requests) are passed by. */
    private fun started(activity: Activity, what: String, match: (Intent) -> Boolean): Intent = waitFor(what) {
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(match)
    }

    /** The app's start: SplashActivity, then the MainActivity it opens. */
    private fun launch(): ActivityController<MainActivity> {
        opened.toList().forEach { close(it) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = started(splash.get(), "MainActivity") { it.component?.className == MainActivity::class.java.name }
        splash.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { opened += it }
    }

    /** The MainActivity that [old] started in its own place (CommonUtils.restartActivity). */
    private fun restarted(old: ActivityController<MainActivity>): ActivityController<MainActivity> {
        val next = started(old.get(), "restart") { it.component?.className == MainActivity::class.java.name }
        assertTrue(old.get().isFinishing)
        close(old)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { opened += it }
    }

    private fun close(controller: ActivityController<MainActivity>) {
        if (!controller.get().isDestroyed) controller.pause().stop().destroy()
        opened -= controller
    }

    private fun tabs(main: ActivityController<MainActivity>) = main.get().findViewById<BottomNavigationView>(R.id.bottom_nav)!!

    private fun shown(main: ActivityController<out FragmentActivity>): Fragment? =
        main.get().supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    private inline fun <reified T : Fragment> screen(main: ActivityController<out FragmentActivity>): T =
        waitFor(T::class.java.simpleName) { shown(main) as? T }

    @Suppress("UNCHECKED_CAST")
    private fun <B> binding(fragment: Fragment): B =
        fragment.javaClass.getDeclaredField("mBinding").apply { isAccessible = true }.get(fragment) as B

    private fun message(dialog: android.app.Dialog) = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun dialogSaying(text: String): AlertDialog = waitFor("dialog \"$text\"") {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && message(it) == text }
    }

    private fun signIn(main: ActivityController<MainActivity>, email: String, password: String) {
        val form = binding<FragmentLoginBinding>(screen<LoginFragment>(main))
        form.emailEditText.setText("$email\$${server.baseUrl()}")
        form.passwordEditText.setText(password)
        form.btnLogin.performClick()
    }

    private fun answerPinQuestion(yes: Boolean) =
        dialogSaying(string(R.string.pin_message_want_to_set_pin))
            .getButton(if (yes) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()

    /** A fresh launch signed in with e-mail and password, PIN declined, on the camera screen. */
    private fun signInOnce(email: String, password: String): ActivityController<MainActivity> {
        val main = launch()
        signIn(main, email, password)
        answerPinQuestion(yes = false)
        screen<CameraFragment>(main)
        return main
    }

    /** A fresh launch signed in as the teacher, with [pin] entered twice at the first-entry question. */
    private fun signInWithNewPin(pin: String) {
        val main = launch()
        signIn(main, "teacher@meadow.example", "teach123")
        answerPinQuestion(yes = true)
        val pad = binding<FragmentPinBinding>(screen<PinFragment>(main)).passCodeView
        pad.type(pin)
        pad.type(pin)
        assertEquals(string(R.string.pin_message_pin_successfully_setup), ShadowToast.getTextOfLatestToast())
        screen<CameraFragment>(main)
        ShadowToast.reset()
    }

    /** Settings → switch user; the activity restarts on the profile list. */
    private fun switchUser(main: ActivityController<MainActivity>): ActivityController<MainActivity> {
        tabs(main).selectedItemId = R.id.settings
        binding<FragmentSettingsBinding>(screen<SettingsFragment>(main)).switchUserTextView.performClick()
        val next = restarted(main)
        screen<SelectUserFragment>(next)
        return next
    }

    private fun pickProfile(main: ActivityController<MainActivity>, name: String, expectedProfiles: Int) {
        val list = binding<FragmentSelectUserBinding>(screen<SelectUserFragment>(main)).usersRecyclerView
        waitFor("$expectedProfiles profiles") { list.adapter?.itemCount?.takeIf { it == expectedProfiles } }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = (0 until expectedProfiles)
            .map { list.findViewHolderForAdapterPosition(it) as SelectAccountAdapter.SelectUserViewHolder }
            .single { it.binding.account?.name == name }
        row.binding.preview.performClick()
    }

    private fun PassCodeView.type(code: String) {
        val keypad = getChildAt(1) as GridLayout
        for (digit in code) {
            (0 until keypad.childCount).map { keypad.getChildAt(it) as Button }.single { it.text == digit.toString() }.performClick()
            idle()
        }
    }

    private fun announce(description: String, actionType: Int, url: String) = server.putRow(
        "organisations",
        """{"id": 1, "name": "Meadow Primary School",
            "dashboard": {"videoPreset": "medium", "profilesPage": "/profiles", "learnerPage": "/learners", "reportPage": "/reports"},
            "announcement": {"description": "$description", "actionType": $actionType, "url": "$url"}}"""
    )
}
