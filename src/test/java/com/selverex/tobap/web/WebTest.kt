/*
 * Signs in through the shared base, opens each web tab from the bottom navigation and checks what
 * the host does around the WebView. That covers the URL it is asked to load, the JavaScript
 * interface registered under one name, the file chooser dialog, URL interception and the browser
 * intent. A sign-on URL is checked by requesting it without following redirects and expecting a
 * 302 to the return page. Connectivity is set before each test and again after a tab opens, and
 * the tests then read whether the page or the no-internet layout shows.
 */
package com.selverex.tobap.web

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverex.tobap.AppTest
import com.selverex.tobap.R
import com.selverex.tobap.adapter.ObservationListAdapter
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.databinding.FragmentObservationsBinding
import com.selverex.tobap.db.entity.getSyncDataRequest
import com.selverex.tobap.model.request.SyncDataRequest
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.repository.CameraRepository
import com.selverex.tobap.service.DownloadService
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.fragment.LearnersFragment
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import com.selverex.tobap.ui.fragment.ObservationsFragment
import com.selverex.tobap.ui.fragment.ProfilesFragment
import com.selverex.tobap.ui.fragment.ReportsFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * The web views: Profiles, Learners and Reports, up to what the host does — the
 * URL a WebView is asked to load, the JavaScript bridge calls, the browser intent — against the
 * stand-in server, signed in through the app's own login form.
 */
class WebTest : AppTest() {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Set only by signIn, so any use before it throws for an uninitialised lateinit.
     */
    private lateinit var main: MainActivity

    /**
     * Runs before every test, so the sign-in itself happens online.
     */
    @Before
    fun connected() = setConnected(true)

    @Test
    fun profilesSignsOnAndItsBridgeOpensObservationsAndRefreshes() {
        signIn()
        val profiles = openTab<ProfilesFragment>(controller, R.id.profiles)
        setConnected(true)
        val webView = webViewOf(profiles)
        // The shadow records a URL only once the fragment calls loadUrl, which can come after the
        // tab is shown, hence the wait.
        waitUntil("profiles page") { shadowOf(webView).lastLoadedUrl != null }
        assertSignOnUrl(shadowOf(webView).lastLoadedUrl, PersistentUtils.profilesReturnURL)
        assertEquals(View.GONE, profiles.requireView().findViewById<View>(R.id.noInternetLayout)!!.visibility)

        // An observation the server has and this device does not: fetched, stored, shown.
        val serverId = observationOnlyOnServer()
        // The name must match the one the fragment registers; the cast to its nested class lets
        // the test call the bridge as page JavaScript would.
        val bridge = shadowOf(webView).getJavascriptInterface("evidenceMeAndroidHandlers") as ProfilesFragment.JavascriptInterface
        bridge.openObservation(serverId)
        // The argument is the local row id, which differs from the server id because the row made
        // for the server was deleted locally, so a match proves a fresh fetch and store.
        val localId = screen<ObservationDetailsFragment>(controller).requireArguments().getLong("observationId")
        assertEquals(serverId, db { getObservationDao().getById(localId)!!.serverId })
        // Back and idle bring the profiles tab back before the bridge is used again.
        main.onBackPressedDispatcher.onBackPressed()
        idle()

        // refreshClassesAndLearners() starts the classes and learners downloads.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each call removes one recorded service start and returns null when none is left, so this
        // drops the starts made during sign-in and opening the tab.
        while (app.nextStartedService != null) Unit
        bridge.refreshClassesAndLearners()
        // Peeking does not consume the start, so the sequence below still reads every one.
        waitUntil("downloads started") { app.peekNextStartedService() != null }
        // The sequence stops at the first null, and the order is expected to be classes first,
        // then learners.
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
        val profiles = openTab<ProfilesFragment>(controller, R.id.profiles)
        setConnected(true)
        val webView = webViewOf(profiles)
        // An empty callback and null parameters are enough, as only the dialog the chooser opens
        // is checked.
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, ValueCallback { }, null)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val items = dialog.listView.adapter
        assertEquals(
            listOf(main.getString(R.string.info_string_choose_photo), main.getString(R.string.info_string_take_photo)),
            (0 until items.count).map { items.getItem(it).toString() }
        )
        // Both the newer media permissions and the legacy storage ones are granted, so the gallery
        // item proceeds whatever API level the runner uses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Position 0 is the choose-photo item, hence the pick intent below.
        dialog.listView.performItemClick(null, 0, 0)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
    }

    @Test
    fun parentLearnersTabSignsOnAndOpensALearnersObservations() {
        // shared with Lily's parents and released, with her parent's note about her
        val shared = putObservation("lily-shared", listOf(1001)) {
            // Put on the server before sign-in, so it is already there when the parent account
            // first loads.
            put("isParentShare", true).put("isParentShareReleased", true).put("parentNotes", JSONArray().put(
                JSONObject().put("key", "home_learning").put("value", "Built a tower").put("parentId", 201)
                    .put("parentName", "Paula Green").put("learnerIds", JSONArray().put(1001))
            ))
        }
        signIn("parent@meadow.example", "parent123")
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav)!!
        // For a parent the same menu item is retitled and leads to LearnersFragment, which is why
        // R.id.profiles is opened next.
        assertEquals(main.getString(R.string.learners_title), tabs.menu.findItem(R.id.profiles).title)
        val learners = openTab<LearnersFragment>(controller, R.id.profiles)
        setConnected(true)
        val webView = webViewOf(learners)
        waitUntil("learners page") { shadowOf(webView).lastLoadedUrl != null }
        assertSignOnUrl(shadowOf(webView).lastLoadedUrl, PersistentUtils.learnersReturnURL)

        val bridge = shadowOf(webView).getJavascriptInterface("evidenceMeAndroidHandlers") as LearnersFragment.JavascriptInterface
        bridge.openObservationsForLearner(1001)
        waitUntil("observations tab") { tabs.selectedItemId == R.id.observations }
        assertTrue(shown(controller) is ObservationsFragment)
        // The learner id handed to the bridge ends up as the filter's only selection.
        assertEquals(listOf(1001), main.getViewModel<ObservationFilterViewModel>().selectedLeanerIds.value)

        // the shared observation is listed once, for Lily, after two refreshes, and after Clear
        val list = shown(controller) as ObservationsFragment
        val b = binding<FragmentObservationsBinding>(list)
        val rows = b.observationListRecyclerView.adapter as ObservationListAdapter
        // Two refreshes in a row, then one row and one stored server_id, show that repeating the
        // refresh does not duplicate the observation.
        refresh(list)
        refresh(list)
        waitUntil("Lily's row") { rows.itemCount == 1 }
        // column returns strings, hence the string template around the id.
        assertEquals(listOf("$shared"), column("SELECT server_id FROM observation"))
        val filtered = rows.currentList
        b.filterClear.performClick()
        // The adapter's list is replaced on every submit, so a new reference marks the unfiltered
        // list arriving.
        waitUntil("the list without the filter") { rows.currentList !== filtered }
        assertEquals(1, rows.itemCount)
    }

    @Test
    fun reportsPageLinkOpensTheSignedOnReportsInTheBrowser() {
        signIn()
        val reports = openTab<ReportsFragment>(controller, R.id.reports)
        setConnected(true)
        val webView = webViewOf(reports)
        // The tab loads a bundled page; the sign-on URL is built only when that page's link is
        // intercepted.
        assertEquals("file:///android_asset/ReportsPage.html", shadowOf(webView).lastLoadedUrl)
        val page = main.assets.open("ReportsPage.html").bufferedReader().readText()
        assertTrue(page.contains("href=\"reports://\""))

        // True means the WebView does not load the link itself; the host instead starts a view
        // intent with the sign-on URL.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "reports://"))
        val browser = started(main, "browser") { it.action == Intent.ACTION_VIEW }
        assertSignOnUrl(browser.dataString, PersistentUtils.reportsReturnURL)
    }

    @Test
    fun offlineWebViewsShowTheNoInternetLayout() {
        signIn()
        val profiles = openTab<ProfilesFragment>(controller, R.id.profiles)
        setConnected(false)
        assertEquals(View.VISIBLE, profiles.requireView().findViewById<View>(R.id.noInternetLayout)!!.visibility)
        assertEquals(View.GONE, webViewOf(profiles).visibility)
        // Offline, the fragment never asks the WebView to load anything.
        assertEquals(null, shadowOf(webViewOf(profiles)).lastLoadedUrl)

        val reports = openTab<ReportsFragment>(controller, R.id.reports)
        // Reports hides the whole placeholder holding its WebView.
        assertEquals(View.GONE, reports.requireView().findViewById<View>(R.id.webViewPlaceholderNavigation)!!.visibility)
        assertEquals(View.VISIBLE, reports.requireView().findViewById<View>(R.id.noInternetLayout)!!.visibility)
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The app's start and login form as a user goes through them, with the server's host in the address. */
    private fun signIn(email: String = "teacher@meadow.example", password: String = "teach123") {
        controller = signInOnce(email, password)
        main = controller.get()
    }

    /** The sign-on link: the dashboard URL with a fresh SSO token the server takes once, returning to the page. */
    private fun assertSignOnUrl(url: String?, returnUrl: String) {
        // Only the prefix and the suffix are checked; the token between them differs on every
        // call. The URL is passed as the message, so a failure shows it.
        val prefix = PersistentUtils.clientWebAppUrl + "/login?_2bap_external_token="
        assertTrue(url, url!!.startsWith(prefix) && url.endsWith("&type=external&returnUrl=$returnUrl"))
        val connection = URL(url).openConnection() as HttpURLConnection
        // Without this the connection would follow the redirect and the 302 and its Location could
        // not be read.
        connection.instanceFollowRedirects = false
        // The request uses up the single-use token, so a given URL can be checked like this only
        // once.
        assertEquals(302, connection.responseCode)
        assertEquals(PersistentUtils.clientWebAppUrl + returnUrl, connection.getHeaderField("Location"))
    }

    /** An observation made and sent by another device: on the server only. */
    private fun observationOnlyOnServer(): Int {
        val camera = koin<CameraRepository>()
        camera.createObservation(camera.saveImage(ByteArray(100)).name)
        waitUntil("observation created") { camera.observationId.value != null }
        val id = camera.observationId.value!!
        val overall = db { getObservationDao().getByIdOverallIncludeDeleted(id)!! }
        // A sync id of its own and no media let the row be sent straight through the API as
        // another device would, with no uploads needed.
        overall.observation.synchId = "other-device-sync-id"
        overall.mediaList = emptyList()
        val request = SyncDataRequest(payloads = listOf(SyncDataRequest.Payload(false, overall.getSyncDataRequest())))
        val reply = koin<INetworkServiceApi>().syncData(request).execute().body()!!
        // Removing the local row leaves the observation on the server only.
        db { getObservationDao().deleteById(id) }
        return reply.payload!!.single().data!!.id!!.toInt()
    }

    /**
     * The WebView is the first child of the placeholder container, looked up there rather than by
     * its own id.
     */
    private fun webViewOf(fragment: Fragment): WebView =
        fragment.requireView().findViewById<ViewGroup>(R.id.webViewPlaceholderNavigation)!!.getChildAt(0) as WebView
}
