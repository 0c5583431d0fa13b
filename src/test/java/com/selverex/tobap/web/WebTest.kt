package com.selverex.tobap.web

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverex.tobap.App
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.common.utility.PreferenceUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.entity.getSyncDataRequest
import com.selverex.tobap.model.request.SyncDataRequest
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.repository.CameraRepository
import com.selverex.tobap.service.DownloadService
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.activity.SplashActivity
import com.selverex.tobap.ui.fragment.LearnersFragment
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import com.selverex.tobap.ui.fragment.ObservationsFragment
import com.selverex.tobap.ui.fragment.ProfilesFragment
import com.selverex.tobap.ui.fragment.ReportsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import standin.server.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The web views: Profiles (J34), Learners (J35) and Reports (J36), up to what the host does — the
 * URL a WebView is asked to load, the JavaScript bridge calls, the browser intent — against the
 * stand-in server, signed in through the app's own login form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WebTest {
    private lateinit var server: BackendServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        // PreferenceUtils, NetworkUtils and AppDatabase are objects: they outlive one test.
        PreferenceUtils.prefs.edit().clear().commit()
        onDb { dao<AppDatabase>().clearAllTables() }
    }

    @After
    fun tearDown() {
        setConnected(true, broadcast = false)
        stopKoin()
        server.stop()
    }

    @Test
    fun profilesSignsOnAndItsBridgeOpensObservationsAndRefreshes() {
        signIn()
        val profiles = openTab(R.id.profiles) as ProfilesFragment
        setConnected(true)
        val webView = webViewOf(profiles)
        waitUntil("profiles page") { shadowOf(webView).lastLoadedUrl != null }
        assertSignOnUrl(shadowOf(webView).lastLoadedUrl, PersistentUtils.profilesReturnURL)
        assertEquals(View.GONE, profiles.requireView().findViewById<View>(R.id.noInternetLayout)!!.visibility)

        // An observation the server has and this device does not: fetched, stored, shown.
        val serverId = observationOnlyOnServer()
        val bridge = shadowOf(webView).getJavascriptInterface("evidenceMeAndroidHandlers") as ProfilesFragment.JavascriptInterface
        bridge.openObservation(serverId)
        waitUntil("details") { shown() is ObservationDetailsFragment }
        val localId = shown().requireArguments().getLong("observationId")
        assertEquals(serverId, onDb { dao<ObservationDao>().getById(localId)!!.serverId })
        main.onBackPressedDispatcher.onBackPressed()
        idle()

        // refreshClassesAndLearners() starts the classes and learners downloads.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedService != null) Unit
        bridge.refreshClassesAndLearners()
        waitUntil("downloads started") { app.peekNextStartedService() != null }
        val started = generateSequence { app.nextStartedService?.action }.toList()
        assertEquals(
            listOf(DownloadService.ACTION_SCHOOL_CLASSESS_DOWNLOADED, DownloadService.ACTION_LEARNERS_DOWNLOADED)
                .map { DownloadService.action[it] },
            started
        )
    }

    @Test
    fun profilesFileChooserOffersGalleryAndCamera() {
        signIn()
        val profiles = openTab(R.id.profiles) as ProfilesFragment
        setConnected(true)
        val webView = webViewOf(profiles)
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, ValueCallback { }, null)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val items = dialog.listView.adapter
        assertEquals(
            listOf(main.getString(R.string.info_string_choose_photo), main.getString(R.string.info_string_take_photo)),
            (0 until items.count).map { items.getItem(it).toString() }
        )
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        dialog.listView.performItemClick(null, 0, 0)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
    }

    @Test
    fun parentLearnersTabSignsOnAndOpensALearnersObservations() {
        signIn("parent@meadow.example", "parent123")
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav)!!
        assertEquals(main.getString(R.string.learners_title), tabs.menu.findItem(R.id.profiles).title)
        val learners = openTab(R.id.profiles) as LearnersFragment
        setConnected(true)
        val webView = webViewOf(learners)
        waitUntil("learners page") { shadowOf(webView).lastLoadedUrl != null }
        assertSignOnUrl(shadowOf(webView).lastLoadedUrl, PersistentUtils.learnersReturnURL)

        val bridge = shadowOf(webView).getJavascriptInterface("evidenceMeAndroidHandlers") as LearnersFragment.JavascriptInterface
        bridge.openObservationsForLearner(1001)
        waitUntil("observations tab") { tabs.selectedItemId == R.id.observations }
        assertTrue(shown() is ObservationsFragment)
        assertEquals(listOf(1001), main.getViewModel<ObservationFilterViewModel>().selectedLeanerIds.value)
    }

    @Test
    fun reportsPageLinkOpensTheSignedOnReportsInTheBrowser() {
        signIn()
        val reports = openTab(R.id.reports) as ReportsFragment
        setConnected(true)
        val webView = webViewOf(reports)
        assertEquals("file:///android_asset/ReportsPage.html", shadowOf(webView).lastLoadedUrl)
        val page = main.assets.open("ReportsPage.html").bufferedReader().readText()
        assertTrue(page.contains("href=\"reports://\""))

        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "reports://"))
        waitUntil("browser") { shadowOf(main).peekNextStartedActivity() != null }
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertSignOnUrl(browser.dataString, PersistentUtils.reportsReturnURL)
    }

    @Test
    fun offlineWebViewsShowTheNoInternetLayout() {
        signIn()
        val profiles = openTab(R.id.profiles) as ProfilesFragment
        setConnected(false)
        assertEquals(View.VISIBLE, profiles.requireView().findViewById<View>(R.id.noInternetLayout)!!.visibility)
        assertEquals(View.GONE, webViewOf(profiles).visibility)
        assertEquals(null, shadowOf(webViewOf(profiles)).lastLoadedUrl)

        val reports = openTab(R.id.reports) as ReportsFragment
        assertEquals(View.GONE, reports.requireView().findViewById<View>(R.id.webViewPlaceholderNavigation)!!.visibility)
        assertEquals(View.VISIBLE, reports.requireView().findViewById<View>(R.id.noInternetLayout)!!.visibility)
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The app's start and login form as a user goes through them, with the server's host in the address. */
    private fun signIn(email: String = "teacher@meadow.example", password: String = "teach123") {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        val login = main.getViewModel<LoginViewModel>()
        login.email.value = email + "$" + server.baseUrl()
        login.password.value = password
        login.onLoginButtonPressed()
        waitUntil("signed in") { login.authenticationState.value == LoginViewModel.AuthenticationState.AUTHENTICATED }
    }

    /** The sign-on link: the dashboard URL with a fresh SSO token the server takes once, returning to the page. */
    private fun assertSignOnUrl(url: String?, returnUrl: String) {
        val prefix = PersistentUtils.clientWebAppUrl + "/login?_2bap_external_token="
        assertTrue(url, url!!.startsWith(prefix) && url.endsWith("&type=external&returnUrl=$returnUrl"))
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        assertEquals(PersistentUtils.clientWebAppUrl + returnUrl, connection.getHeaderField("Location"))
    }

    /** An observation made and sent by another device: on the server only. */
    private fun observationOnlyOnServer(): Int {
        val camera = dao<CameraRepository>()
        camera.createObservation(camera.saveImage(ByteArray(100)).name)
        waitUntil("observation created") { camera.observationId.value != null }
        val id = camera.observationId.value!!
        val overall = onDb { dao<ObservationDao>().getByIdOverallIncludeDeleted(id)!! }
        overall.observation.synchId = "other-device-sync-id"
        overall.mediaList = emptyList()
        val request = SyncDataRequest(payloads = listOf(SyncDataRequest.Payload(false, overall.getSyncDataRequest())))
        val reply = dao<INetworkServiceApi>().syncData(request).execute().body()!!
        onDb { dao<ObservationDao>().deleteById(id) }
        return reply.payload!!.single().data!!.id!!.toInt()
    }

    private fun openTab(id: Int): Fragment {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = id
        idle()
        return shown()
    }

    private fun webViewOf(fragment: Fragment): WebView =
        fragment.requireView().findViewById<ViewGroup>(R.id.webViewPlaceholderNavigation)!!.getChildAt(0) as WebView

    /** What the system reports on a connectivity change. */
    private fun setConnected(connected: Boolean, broadcast: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, connected,
                if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            )
        )
        if (!broadcast) return
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }

    /** Room refuses the main thread, which the test runs on. */
    private fun <T> onDb(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        return try { executor.submit<T>(block).get() } finally { executor.shutdown() }
    }

    private inline fun <reified T : Any> dao(): T = GlobalContext.get().get()

    private fun shown(): Fragment =
        main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper's due tasks for at most a second: a shown spinner animates on every frame. */
    private fun idle() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 1_000
        while (!looper.isIdle && System.currentTimeMillis() < end) looper.runOneTask()
    }

    /** Runs the main looper's tasks one at a time until the condition holds (at most 15 s). */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        val looper = shadowOf(Looper.getMainLooper())
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for: $what" }
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(5)
        }
    }
}
