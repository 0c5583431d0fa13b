/*
 * Robolectric tests that start the app and walk through sign-in, PIN entry, profile choice, user
 * switch, log-out, server announcements and a forced update against a BackendServer. They check
 * the visible screen, the session values in AuthUtils, PersistentUtils and the Room tables. The
 * inherited server field and AppTest helpers such as launch, signInOnce, screen, binding,
 * dialogSaying and restarted carry each test. The helpers here combine them into multi-step flows
 * such as setting a new PIN, switching user or picking a profile. Several flows restart the
 * activity, so those tests reassign main from restarted and must use the returned controller
 * afterwards.
 */
package com.selverex.tobap.signin

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import com.selverex.tobap.AppTest
import com.selverex.tobap.R
import com.selverex.tobap.adapter.SelectAccountAdapter
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.databinding.FragmentLoginBinding
import com.selverex.tobap.databinding.FragmentPinBinding
import com.selverex.tobap.databinding.FragmentSelectUserBinding
import com.selverex.tobap.databinding.FragmentSettingsBinding
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.activity.SplashActivity
import com.selverex.tobap.ui.fragment.CameraFragment
import com.selverex.tobap.ui.fragment.LoginFragment
import com.selverex.tobap.ui.fragment.PinFragment
import com.selverex.tobap.ui.fragment.SelectUserFragment
import com.selverex.tobap.ui.fragment.SettingsFragment
import com.selverex.tobap.view.passcodeview.PassCodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.BackendServer
import java.io.File
import java.util.Date

/**
 * Sign-in, PIN, user switch, log-out and forced update, each from the app's start (SplashActivity → MainActivity → the create tab's
 * start screen) against the stand-in server on loopback.
 */
class SignInTest : AppTest() {
    // ---- app launch -------------------------------------------------------------------------

    @Test
    fun splashKeepsTheInstallationIdSignsOutAndPreparesTheDbOnlyOnFirstLaunch() {
        // Values left over from an earlier session must be wiped by the splash, which the
        // assertions after setup check.
        AuthUtils.token = "left-over"
        AuthUtils.userId = 7

        val first = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val id = PersistentUtils.installationId
        // The installation id must have the uppercase 8-4-4-4-12 hexadecimal layout of a UUID.
        assertTrue(id.matches(Regex("[0-9A-F]{8}(-[0-9A-F]{4}){3}-[0-9A-F]{12}")))
        assertEquals("", AuthUtils.token)
        // After the splash clears the session, the token is empty and userId is back to -1.
        assertEquals(-1, AuthUtils.userId)
        // the splash layout shows while the DB is prepared, then MainActivity opens
        assertEquals(1, first.get().findViewById<ViewGroup>(android.R.id.content)!!.childCount)
        started(first.get(), MainActivity::class.java.name) { it.component?.className == MainActivity::class.java.name }
        // Preparing the database on first launch leaves isDbUpdatedForTags set.
        assertTrue(PersistentUtils.isDbUpdatedForTags)

        // On the second launch the id is unchanged, the content view stays empty, MainActivity is
        // started at once and the splash is finishing.
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(id, PersistentUtils.installationId)
        assertEquals(0, second.get().findViewById<ViewGroup>(android.R.id.content)!!.childCount)
        assertEquals(MainActivity::class.java.name, shadowOf(second.get()).nextStartedActivity.component!!.className)
        assertTrue(second.get().isFinishing)
    }

    // ---- start gate, log in -----------------------------------------------------------------

    @Test
    fun aFreshInstallLogsInOnTheServerNamedInTheEmailAndDownloadsItsData() {
        // the welcome text comes from the stored server once the network is reported up
        PersistentUtils.baseUrl = server.baseUrl()
        val main = launch()
        val login = screen<LoginFragment>(main)
        main.get().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor("welcome text") { binding<FragmentLoginBinding>(login).welcomeText.text.takeIf { it == "Welcome to the 2BAP stand-in server" } }
        // After the reset, the later check that baseUrl equals the server's address shows that the
        // sign-in stored it again.
        PersistentUtils.resetUrl()

        signIn(main, "teacher@meadow.example", "teach123")
        answerPinQuestion(yes = false)
        screen<CameraFragment>(main)

        // Account 101 is the signed-in teacher; it must be available, have hasEnterBefore set and
        // carry a non-empty refresh token.
        val account = db { getAccountDao().getUser(101).single() }
        assertEquals("TEACHER", account.role)
        assertTrue(account.isAvailable && account.hasEnterBefore && account.refreshToken.isNotEmpty())
        assertEquals(server.baseUrl(), PersistentUtils.baseUrl)
        // The web app URL is the server's base URL followed by /web.
        assertEquals(server.baseUrl() + "/web", PersistentUtils.clientWebAppUrl)
        assertNotNull(db { getSynchronizationDao().getSynchronization(1) })
        // the first and the last of the reference-data downloads
        assertNotNull(db { getOrganisationSettingsDao().getOrgSettingsByOrgId(1) })
        // Three learners of organisation 1 and exactly these three school tags must have been
        // downloaded.
        assertEquals(3, db { getLearnerDao().getAllByOrganizationId(1) }.size)
        assertEquals(setOf("Outdoor", "Group work", "Independent"), db { getSchoolTagDao().getAllTagsForOrganisation(1).toSet() })
    }

    @Test
    fun theLoginFormRefusesBadInputAndShowsTheServersAnswerToAWrongPassword() {
        val main = launch()
        val login = screen<LoginFragment>(main)
        val form = binding<FragmentLoginBinding>(login)

        // A malformed email and an empty password each produce their own field error, and nothing
        // is sent.
        form.emailEditText.setText("teacher@meadow")
        form.passwordEditText.setText("")
        form.btnLogin.performClick()
        idle()
        assertEquals(string(R.string.login_error_email), form.emailLayout.error.toString())
        assertEquals(string(R.string.login_error_password), form.passwordLayout.error.toString())

        // The email is followed by '$' and the server's base URL, and the password differs from
        // the right one by one character, so the server's refusal message is what must appear.
        form.emailEditText.setText("teacher@meadow.example\$${server.baseUrl()}")
        form.passwordEditText.setText("teach124")
        form.btnLogin.performClick()
        dialogSaying("The user name or password is incorrect.")
        // The earlier email error is cleared, and nothing is stored: no token, no available
        // account, and the login screen stays.
        assertTrue(form.emailLayout.error.isNullOrEmpty())
        assertEquals("", AuthUtils.token)
        assertTrue(db { getAccountDao().getAvailableUsers().isEmpty() })
        assertTrue(shown(main) is LoginFragment)
    }

    @Test
    fun oneStoredAccountWithoutAPinIsSignedInAutomaticallyOnTheNextLaunch() {
        // A first sign-in stores exactly one account, and no PIN is set on it.
        signInOnce("teacher@meadow.example", "teach123")

        val main = launch()
        screen<CameraFragment>(main)
        // Without any input the new launch restores the session for user 101 with a token.
        assertEquals(101, AuthUtils.userId)
        assertTrue(AuthUtils.token.isNotEmpty())
    }

    @Test
    fun aParentSeesNoReportsTabAndLearnersInPlaceOfProfiles() {
        val main = signInOnce("parent@meadow.example", "parent123")

        // For a parent the reports item is hidden and the profiles item carries the learners
        // title.
        val menu = tabs(main).menu
        assertFalse(menu.findItem(R.id.reports).isVisible)
        assertEquals(string(R.string.learners_title), menu.findItem(R.id.profiles).title.toString())
        assertEquals("PARENT", db { getAccountDao().getUser(201).single() }.role)
        // Parent accounts get their synchronisation row looked up by user 201.
        assertNotNull(db { getSynchronizationDao().getSynchronizationParent(201) })
    }

    // ---- pick a user profile, switch user ---------------------------------------------------

    @Test
    fun theProfileListSignsInThePickedAccountAndOffersTheLoginScreen() {
        // switchUser returns the restarted controller, which is why main is a var.
        var main = switchUser(signInOnce("teacher@meadow.example", "teach123"))
        binding<FragmentSelectUserBinding>(screen<SelectUserFragment>(main)).loginButton.performClick()
        val login = screen<LoginFragment>(main)
        // When login is opened from the profile list, its toolbar is visible.
        assertEquals(View.VISIBLE, binding<FragmentLoginBinding>(login).toolbarLayout.toolbar.visibility)
        signIn(main, "teacher2@meadow.example", "teach456")
        answerPinQuestion(yes = false)
        screen<CameraFragment>(main)

        // With two stored accounts the new launch shows the profile list; picking the first
        // teacher signs in as user 101.
        main = launch()
        pickProfile(main, "Anna Teacher", expectedProfiles = 2)
        screen<CameraFragment>(main)
        assertEquals(101, AuthUtils.userId)
        assertTrue(AuthUtils.token.isNotEmpty())
    }

    @Test
    fun switchingUserSignsOutToTheProfileListAndSoDoFiveMinutesInTheBackground() {
        var main = switchUser(signInOnce("teacher@meadow.example", "teach123"))
        // Switching user ends the session but keeps the account available to be picked again.
        assertEquals("", AuthUtils.token)
        assertTrue(db { getAccountDao().getUser(101).single() }.isAvailable)
        pickProfile(main, "Anna Teacher", expectedProfiles = 1)
        screen<CameraFragment>(main)

        main.pause().stop()
        // Backdating the start of the background time by 300,001 ms, one millisecond past five
        // minutes, makes the resume sign the user out.
        PersistentUtils.startBackgroundTime = Date().time - 300_001L
        main.restart().resume()
        assertEquals("", AuthUtils.token)
        // The sign-out restarts the activity, so later checks must use the new controller.
        main = restarted(main)
        // a single account without PIN is signed in again after the restart
        screen<CameraFragment>(main)
    }

    // ---- enter PIN, set or clear PIN --------------------------------------------------------

    @Test
    fun aPinSetOnFirstEntryIsAskedForOnTheNextSignInAndSettingsClearsIt() {
        signInWithNewPin("1234")
        // The account stores the SHA-256 hash of the PIN, not the digits themselves.
        assertEquals(CommonUtils.sha256("1234"), db { getAccountDao().getUser(101).single() }.pinCode)

        var main = launch()
        pickProfile(main, "Anna Teacher", expectedProfiles = 1)
        // Typing the right PIN on the PIN screen leads on to the start screen.
        binding<FragmentPinBinding>(screen<PinFragment>(main)).passCodeView.type("1234")
        screen<CameraFragment>(main)

        tabs(main).selectedItemId = R.id.settings
        val settings = binding<FragmentSettingsBinding>(screen<SettingsFragment>(main))
        assertTrue(settings.pinCodeSwitch.isChecked)
        // Unchecking the switch opens a confirmation dialog, and the PIN is cleared only after the
        // positive button is pressed.
        settings.pinCodeSwitch.isChecked = false
        dialogSaying(string(R.string.pin_message_pin_clear)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Clearing empties both the stored hash and AuthUtils.userPin.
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
        // A wrong PIN below the limit shows the wrong-PIN toast.
        assertEquals(string(R.string.pin_message_wrong_pin), ShadowToast.getTextOfLatestToast())
        pad.type("2222")
        assertEquals(2, ShadowToast.shownToastCount())
        pad.type("3333")
        // the limit (pin_code_max_attempt) is reached: signed out, back to the profiles
        screen<SelectUserFragment>(main)
        // The count stays at 2: the third wrong PIN signs out without another wrong-PIN toast.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("", AuthUtils.token)

        pickProfile(main, "Anna Teacher", expectedProfiles = 1)
        // The forgotten-PIN button asks for confirmation, then leads to the login screen with its
        // toolbar while still signed out.
        binding<FragmentPinBinding>(screen<PinFragment>(main)).forgottenPinBtn.performClick()
        dialogSaying(string(R.string.pin_message_forgotten_pin)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login = screen<LoginFragment>(main)
        assertEquals(View.VISIBLE, binding<FragmentLoginBinding>(login).toolbarLayout.toolbar.visibility)
        assertEquals("", AuthUtils.token)
    }

    // ---- server announcement ----------------------------------------------------------------

    @Test
    fun anAnnouncementWithALinkIsShownAtLoginAndNotAgainTheSameDay() {
        val url = server.baseUrl() + "/web/news"
        // The announcement is put on organisation 1's server row; with actionType 1 the dialog's
        // positive button opens url and sign-in then continues.
        announce("Inspection week", actionType = 1, url = url)
        val main = launch()
        signIn(main, "teacher@meadow.example", "teach123")
        val yes = dialogSaying("Inspection week").getButton(DialogInterface.BUTTON_POSITIVE)
        assertNotEquals(Color.WHITE, yes.currentTextColor) // readable on the dialog's white
        yes.performClick()
        started(main.get(), "link opened") { it.action == Intent.ACTION_VIEW && it.dataString == url }
        answerPinQuestion(yes = false)
        screen<CameraFragment>(main)

        // A second launch on the same day reaches the start screen, and across both launches the
        // announcement dialog was shown only once.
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
        // With actionType 2, confirming leads to the login screen, opens url and leaves no
        // available account.
        dialogSaying("The service has moved").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen<LoginFragment>(main)
        started(main.get(), "link opened") { it.action == Intent.ACTION_VIEW && it.dataString == url }
        waitFor("accounts disabled") { db { getAccountDao().getAvailableUsers() }.takeIf { it.isEmpty() } }
        assertEquals("", AuthUtils.token)
    }

    // ---- log out ----------------------------------------------------------------------------

    @Test
    fun loggingOutFromSettingsDisablesTheAccountTellsTheServerAndSignsOut() {
        var main = signInOnce("teacher@meadow.example", "teach123")
        // Kept from before the log-out so the server can be asked afterwards whether this session
        // still exists.
        val refreshToken = AuthUtils.refreshToken
        tabs(main).selectedItemId = R.id.settings
        binding<FragmentSettingsBinding>(screen<SettingsFragment>(main)).logoutTextView.performClick()
        dialogSaying(string(R.string.pref_logout_alert_dialog_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The log-out restarts the activity, so the new controller is used from here on.
        main = restarted(main)
        screen<LoginFragment>(main)
        val account = db { getAccountDao().getUser(101).single() }
        assertFalse(account.isAvailable)
        assertEquals("", account.refreshToken)
        assertEquals("", AuthUtils.token)
        // revokeRefreshToken must return false, meaning the server no longer holds this token.
        assertFalse("the server ended the session", server.revokeRefreshToken(refreshToken))
    }

    // ---- forced update ----------------------------------------------------------------------

    @Test
    fun aDeprecatedVersionShowsTheUpdateDialogGoesOfflineAndOpensTheStore() {
        // The running server is replaced by one serving a copy of the data file in which
        // minClientVersion is raised from 1.0.0 to 9.0.0.
        server.stop()
        val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
        data.writeText(File("stubs/server/data.json").readText().replace("\"minClientVersion\": \"1.0.0\"", "\"minClientVersion\": \"9.0.0\""))
        server = BackendServer.start(0, data.toPath())

        val main = launch()
        signIn(main, "teacher@meadow.example", "teach123")
        dialogSaying(string(R.string.error_message_update_version)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The store link opens the app's own package page.
        started(main.get(), "store opened") {
            it.action == Intent.ACTION_VIEW && it.dataString == "market://details?id=com.selverex.tobap&hl=en"
        }
        // Besides opening the store, the update path drops both tokens and leaves no available
        // account.
        assertEquals("", AuthUtils.token)
        assertEquals("", AuthUtils.refreshToken)
        assertTrue(db { getAccountDao().getAvailableUsers().isEmpty() })
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A fresh launch signed in as the teacher, with [pin] entered twice at the first-entry question. */
    private fun signInWithNewPin(pin: String) {
        val main = launch()
        signIn(main, "teacher@meadow.example", "teach123")
        answerPinQuestion(yes = true)
        val pad = binding<FragmentPinBinding>(screen<PinFragment>(main)).passCodeView
        // Typed twice, first to set the PIN and then to confirm it.
        pad.type(pin)
        pad.type(pin)
        assertEquals(string(R.string.pin_message_pin_successfully_setup), ShadowToast.getTextOfLatestToast())
        screen<CameraFragment>(main)
        // Toasts are reset so that callers count only the toasts raised by their own steps.
        ShadowToast.reset()
    }

    /** Settings → switch user; the activity restarts on the profile list. */
    private fun switchUser(main: ActivityController<MainActivity>): ActivityController<MainActivity> {
        // Switching user restarts the activity, so the restarted controller is what gets returned
        // and checked for the profile list.
        tabs(main).selectedItemId = R.id.settings
        binding<FragmentSettingsBinding>(screen<SettingsFragment>(main)).switchUserTextView.performClick()
        val next = restarted(main)
        screen<SelectUserFragment>(next)
        return next
    }

    private fun pickProfile(main: ActivityController<MainActivity>, name: String, expectedProfiles: Int) {
        val list = binding<FragmentSelectUserBinding>(screen<SelectUserFragment>(main)).usersRecyclerView
        // Waits until the adapter reports exactly expectedProfiles rows, so a list that is still
        // loading is not read.
        waitFor("$expectedProfiles profiles") { list.adapter?.itemCount?.takeIf { it == expectedProfiles } }
        // The list is laid out so that view holders exist for findViewHolderForAdapterPosition.
        layOut(list)
        // The cast fails if a row has another holder type, and single fails if no row or more than
        // one row carries the name.
        val row = (0 until expectedProfiles)
            .map { list.findViewHolderForAdapterPosition(it) as SelectAccountAdapter.SelectUserViewHolder }
            .single { it.binding.account?.name == name }
        // Tapping a row's preview is what picks that account.
        row.binding.preview.performClick()
    }

    private fun PassCodeView.type(code: String) {
        // The keypad is the PassCodeView's child at index 1; the cast fails if that child is not a
        // GridLayout.
        val keypad = getChildAt(1) as GridLayout
        // For each digit the one button whose text equals it is tapped; single fails if the keypad
        // lacks that digit or shows it twice.
        for (digit in code) {
            (0 until keypad.childCount).map { keypad.getChildAt(it) as Button }.single { it.text == digit.toString() }.performClick()
            idle()
        }
    }

    /**
     * Puts organisation 1's row on the server with a fixed dashboard block and an announcement
     * built from the given description, actionType and url.
     */
    private fun announce(description: String, actionType: Int, url: String) = server.putRow(
        "organisations",
        """{"id": 1, "name": "Meadow Primary School",
            "dashboard": {"videoPreset": "medium", "profilesPage": "/profiles", "learnerPage": "/learners", "reportPage": "/reports"},
            "announcement": {"description": "$description", "actionType": $actionType, "url": "$url"}}"""
    )
}
