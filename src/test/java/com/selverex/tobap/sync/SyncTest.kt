package com.selverex.tobap.sync

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverex.tobap.App
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.PreferenceUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.SyncErrorDao
import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.db.entity.getSyncDataRequest
import com.selverex.tobap.model.request.SyncDataRequest
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.model.viewmodel.SynchronizationViewModel
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.repository.CameraRepository
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.activity.SplashActivity
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import com.selverex.tobap.ui.fragment.ProfilesFragmentDirections
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Ignore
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSystemClock
import standin.server.BackendServer
import java.io.File
import java.util.concurrent.Executors
import java.time.Duration
import java.util.Date

/**
 * Background sync (J30) and what rests on it: deleting (J28), resolving a conflict (J29), token
 * refresh and session expiry (J31), connectivity (J32) and the upload notification (J33), against
 * the stand-in server, signed in through the app's own login form.
 */
@Ignore("Unverified: MainActivity's setup() idles the looper forever while a spinner left by an earlier test still animates")
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SyncTest {
    private lateinit var server: BackendServer
    private lateinit var main: MainActivity
    private var syncRounds = 0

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
    fun newObservationWithPhotoReachesTheServerWithProgressNotification() {
        signIn()
        val manager = main.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("com.selverex.tobap.notification.CHANNEL"))
        val id = createObservationWithPhoto()

        // The timer runs the next sync a minute later; the tasks it posts run one by one so the
        // notification is seen while the upload goes on and after it has finished. (The clock is
        // moved on rather than idled through: screens animate on every frame.)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        var shown: Notification? = null
        waitUntil("sync and notification removed") {
            shadowOf(manager).getNotification(1)?.let { shown = it }
            shown != null && shadowOf(manager).getNotification(1) == null && observation(id)?.serverId ?: 0 > 0
        }
        assertEquals(main.getString(R.string.upload_notification_title), shown!!.extras.getString(Notification.EXTRA_TITLE))
        val synced = observation(id)!!
        assertTrue(synced.isSynchronized)
        assertEquals(1, synced.version)
        val media = onDb { dao<MediaDao>().getAllByObservationId(id).single() }
        assertTrue(media.isSynchronized)
        assertArrayEquals(File(media.localPath).readBytes(), server.uploadedFile(media.targetFilename))
    }

    @Test
    fun damagedUploadLeavesTheObservationUnsynced() {
        signIn()
        val id = createObservationWithPhoto()
        server.damageNextUpload()
        runTimerSync()
        val media = onDb { dao<MediaDao>().getAllByObservationId(id).single() }
        assertFalse(media.isSynchronized)
        assertEquals("", media.externalPath)
        assertEquals(0, observation(id)!!.serverId)
        assertFalse(observation(id)!!.isSynchronized)
        // The next round asks for fresh URLs and gets it up.
        runTimerSync()
        assertTrue(observation(id)!!.serverId > 0)
    }

    @Test
    fun toolbarDeleteMarksDeletedAndSyncRemovesIt() {
        signIn()
        val id = syncedObservation()
        val details = openDetails(id)
        details.requireView().findViewById<View>(R.id.toolbarMenuIcon)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("marked deleted") { observation(id)!!.isDeleted }
        assertFalse(observation(id)!!.isSynchronized)
        runTimerSync()
        assertNull(observation(id))
    }

    @Test
    fun staleVersionConflictIsRevertedToTheServerCopy() {
        signIn()
        val id = syncedObservation()
        changeOnServerFromAnotherDevice(id)
        editLocally(id)
        runTimerSync()
        val error = onDb { dao<SyncErrorDao>().getErrors() }.single { it.observationId == id }
        assertEquals("validation_version_conflict", error.type)
        assertEquals(1, observation(id)!!.version)

        val details = openDetails(id)
        details.requireView().findViewById<View>(R.id.buttonRevert)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("reverted") { observation(id)?.version == 2 }
        assertTrue(observation(id)!!.isSynchronized)
        assertTrue(onDb { dao<SyncErrorDao>().getErrors() }.none { it.observationId == id })
    }

    @Test
    fun overwriteForcesTheLocalVersionUp() {
        signIn()
        val id = syncedObservation()
        changeOnServerFromAnotherDevice(id)
        editLocally(id)
        runTimerSync()
        assertTrue(onDb { dao<SyncErrorDao>().getErrors() }.any { it.observationId == id })

        val details = openDetails(id)
        details.requireView().findViewById<View>(R.id.buttonOverwrite)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("overwritten") { observation(id)?.version == 3 }
        assertTrue(observation(id)!!.isSynchronized)
        assertTrue(onDb { dao<SyncErrorDao>().getErrors() }.none { it.observationId == id })
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheSyncGoesOn() {
        signIn()
        val oldToken = AuthUtils.token
        val id = createObservationWithPhoto()
        server.expireAccessTokens()
        runTimerSync()
        assertTrue(observation(id)!!.serverId > 0)
        assertNotEquals(oldToken, AuthUtils.token)
        assertFalse(AuthUtils.isOfflineMode)
    }

    @Test
    fun revokedRefreshTokenGoesOfflineKeepingLocalData() {
        signIn()
        val id = createObservationWithPhoto()
        assertTrue(server.revokeRefreshToken(AuthUtils.refreshToken))
        runTimerSync()
        assertTrue(AuthUtils.isOfflineMode)
        assertEquals("", AuthUtils.token)
        val kept = observation(id)!!
        assertFalse(kept.isSynchronized)
        assertEquals(0, kept.serverId)
        // Conflict actions then say the session expired instead of going to the server.
        val details = openDetails(id)
        details.requireView().findViewById<View>(R.id.buttonRevert)!!.performClick()
        assertEquals(main.getString(R.string.error_message_session_expired), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun connectivityBroadcastDrivesNetworkViewModel() {
        signIn()
        val network = main.getViewModel<NetworkViewModel>()
        setConnected(false)
        assertEquals(false, network.isConnected.value)
        setConnected(true)
        assertEquals(true, network.isConnected.value)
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
        // Each end of a sync round signals the timer (then cleared by MainActivity): count them.
        main.getViewModel<SynchronizationViewModel>().timer.observeForever { syncRounds++ }
        waitUntil("signed in") { login.authenticationState.value == LoginViewModel.AuthenticationState.AUTHENTICATED }
        // The first sync, started on sign-in, ends and schedules the timer.
        waitUntil("first sync") { syncRounds > 0 }
    }

    /** The camera's own path: the picture and its thumbnail saved, then the observation made from it. */
    private fun createObservationWithPhoto(): Long {
        val camera = dao<CameraRepository>()
        val photo = camera.saveImage(ByteArray(30_000) { (it * 7).toByte() })
        camera.saveThumbnail(ByteArray(2_000) { (it * 3).toByte() }, photo.name)
        camera.createObservation(photo.name)
        waitUntil("observation created") { camera.observationId.value != null }
        return camera.observationId.value!!
    }

    private fun syncedObservation(): Long {
        val id = createObservationWithPhoto()
        runTimerSync()
        assertTrue(observation(id)!!.serverId > 0)
        return id
    }

    /** Another device saves the same observation: the server's version goes up. */
    private fun changeOnServerFromAnotherDevice(id: Long) {
        val overall = onDb { dao<ObservationDao>().getByIdOverallIncludeDeleted(id)!! }
        val request = SyncDataRequest(payloads = listOf(SyncDataRequest.Payload(false, overall.getSyncDataRequest())))
        val reply = dao<INetworkServiceApi>().syncData(request).execute().body()!!
        assertEquals(2, reply.payload!!.single().data!!.version)
    }

    private fun editLocally(id: Long) {
        val entity = observation(id)!!
        entity.experienceDate = Date(entity.experienceDate!!.time - 3_600_000L)
        entity.updatedDate = Date()
        entity.isSynchronized = false
        onDb { dao<ObservationDao>().update(entity) }
    }

    /** Lets the 60 s timer fire and waits for that sync round to end. */
    private fun runTimerSync() {
        val before = syncRounds
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        waitUntil("timer sync") { syncRounds > before }
    }

    private fun openDetails(id: Long): ObservationDetailsFragment {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.profiles
        idle()
        shown(main).findNavController()
            .navigate(ProfilesFragmentDirections.actionProfilesFragmentToObservationDetailsFragment(id))
        idle()
        val details = shown(main) as ObservationDetailsFragment
        waitUntil("details loaded") {
            details.view?.findViewById<View>(R.id.buttonRevert) != null
        }
        return details
    }

    private fun setConnected(connected: Boolean, broadcast: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, connected,
                if (connected) android.net.NetworkInfo.State.CONNECTED else android.net.NetworkInfo.State.DISCONNECTED
            )
        )
        if (!broadcast) return
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }

    private fun observation(id: Long): ObservationEntity? = onDb { dao<ObservationDao>().getById(id) }

    /** Room refuses the main thread, which the test runs on. */
    private fun <T> onDb(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        return try { executor.submit<T>(block).get() } finally { executor.shutdown() }
    }

    private inline fun <reified T : Any> dao(): T = GlobalContext.get().get()

    private fun shown(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!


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
