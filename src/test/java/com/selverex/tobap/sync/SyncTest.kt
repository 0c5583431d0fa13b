package com.selverex.tobap.sync

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.view.View
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.AppTest
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.db.entity.ObservationParentNoteEntity
import com.selverex.tobap.db.entity.ParentNoteLearnerEntity
import com.selverex.tobap.db.entity.getSyncDataRequest
import com.selverex.tobap.model.request.SyncDataRequest
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.model.viewmodel.SynchronizationViewModel
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.repository.CameraRepository
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.fragment.CameraFragment
import com.selverex.tobap.ui.fragment.CameraFragmentDirections
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Date

/**
 * Background sync and what rests on it: deleting, resolving a conflict, token refresh and session
 * expiry, connectivity and the upload notification, against
 * the stand-in server, signed in through the app's own login form.
 */
class SyncTest : AppTest() {
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    private var syncRounds = 0

    @Test
    fun newObservationWithPhotoReachesTheServerWithProgressNotification() {
        signIn()
        val manager = main.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("com.selverex.tobap.notification.CHANNEL"))
        // MainActivity's observer runs first: the notification is up when this one sees the progress
        var shown: Notification? = null
        main.getViewModel<SynchronizationViewModel>().uploadProgress.observe(main) {
            shadowOf(manager).getNotification(1)?.let { shown = it }
        }
        val id = createObservationWithPhoto()

        runTimerSync()
        assertEquals(string(R.string.upload_notification_title), shown!!.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(null, shadowOf(manager).getNotification(1))
        val synced = observation(id)!!
        assertTrue(synced.serverId > 0)
        assertTrue(synced.isSynchronized)
        assertEquals(1, synced.version)
        val media = db { getMediaDao().getAllByObservationId(id).single() }
        assertTrue(media.isSynchronized)
        assertArrayEquals(File(media.localPath).readBytes(), server.uploadedFile(media.targetFilename))
    }

    @Test
    fun mediaWithoutAThumbnailStillUploadsItsFile() {
        signIn()
        val id = createObservationWithPhoto()
        // As the gallery stores a video whose frame cannot be read: the media row has no thumbnail, nor has its
        // initial (unedited) file.
        db { getMediaDao().run { update(getAllByObservationId(id).single().apply {
            localThumbnail = ""
            initialLocalPath = File(localPath).copyTo(File(localPath.replace(".jpg", "-initial.jpg"))).path
            initialLocalThumbnail = ""
            isInitialSynchronized = false
        }) } }
        runTimerSync()
        val media = db { getMediaDao().getAllByObservationId(id).single() }
        assertTrue(media.isSynchronized)
        assertArrayEquals(File(media.localPath).readBytes(), server.uploadedFile(media.targetFilename))
        assertTrue(media.isInitialSynchronized)
        assertArrayEquals(File(media.initialLocalPath).readBytes(), server.uploadedFile(media.initialFilename))
    }

    @Test
    fun damagedUploadLeavesTheObservationUnsynced() {
        signIn()
        val id = createObservationWithPhoto()
        server.damageNextUpload()
        runTimerSync()
        val media = db { getMediaDao().getAllByObservationId(id).single() }
        assertFalse(media.isSynchronized)
        assertEquals("", media.externalPath)
        assertEquals(0, observation(id)!!.serverId)
        assertFalse(observation(id)!!.isSynchronized)
        // The next round asks for fresh URLs and gets it up.
        runTimerSync()
        assertTrue(observation(id)!!.serverId > 0)
    }

    @Test
    fun toolbarDeleteIsSyncedAndTheConflictDeleteButtonRemovesAtOnce() {
        signIn()
        val id = syncedObservation()
        tap(openDetails(id), R.id.toolbarMenuIcon)
        confirm()
        waitUntil("marked deleted") { observation(id)!!.isDeleted }
        assertFalse(observation(id)!!.isSynchronized)
        runTimerSync()
        assertEquals(null, observation(id))

        // deleted on the server by another device while edited here: the conflict offers only the local delete
        val other = conflicted(deletedOnServer = true)
        tap(openDetails(other), R.id.buttonDelete)
        waitUntil("deleted at once") { observation(other) == null }
    }

    @Test
    fun staleVersionConflictIsRevertedToTheServerCopy() {
        signIn()
        val id = conflicted()
        assertEquals(1, observation(id)!!.version)
        // the server keeps the other device's copy, from before this device's edit
        val serverDate = observation(id)!!.experienceDate!!.time + 3_600_000L
        // a parent's note about Lily stored here and not on the server: the revert drops it with its learner link
        db {
            getObservationParentNoteDao().insertAll(listOf(ObservationParentNoteEntity(observationId = id, key = "home_learning", parentId = 201)))
            getParentNoteLearnerDao().insertAll(listOf(ParentNoteLearnerEntity(learnerId = 1001, parentId = 201, parentNoteKey = "home_learning")))
        }

        tap(openDetails(id), R.id.buttonRevert)
        confirm()
        waitUntil("reverted") { observation(id)?.version == 2 }
        assertEquals(emptyList<String>(), column("SELECT learner_id FROM parent_note_learner"))
        assertEquals(serverDate / 1000, observation(id)!!.experienceDate!!.time / 1000)
        assertTrue(observation(id)!!.isSynchronized)
        assertTrue(db { getSyncErrorDao().getErrors() }.none { it.observationId == id })
    }

    @Test
    fun overwriteForcesTheLocalVersionUp() {
        signIn()
        val id = conflicted()
        val edited = observation(id)!!.experienceDate

        tap(openDetails(id), R.id.buttonOverwrite)
        confirm()
        waitUntil("overwritten") { observation(id)?.version == 3 }
        assertTrue(observation(id)!!.isSynchronized)
        assertEquals(edited, observation(id)!!.experienceDate)
        assertTrue(db { getSyncErrorDao().getErrors() }.none { it.observationId == id })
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
        val conflict = conflicted()
        val id = createObservationWithPhoto()
        assertTrue(server.revokeRefreshToken(AuthUtils.refreshToken))
        server.expireAccessTokens()
        runTimerSync()
        assertTrue(AuthUtils.isOfflineMode)
        assertEquals("", AuthUtils.token)
        val kept = observation(id)!!
        assertFalse(kept.isSynchronized)
        assertEquals(0, kept.serverId)
        // Conflict actions then say the session expired instead of going to the server.
        tap(openDetails(conflict), R.id.buttonRevert)
        assertEquals(string(R.string.error_message_session_expired), ShadowToast.getTextOfLatestToast())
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

    /** Signed in as the teacher, counting the ends of sync rounds (each signals the timer). */
    private fun signIn() {
        setConnected(true)
        controller = launch()
        // MainActivity's observer clears the signal as it gets it, so this later one sees each round's end as that null
        main.getViewModel<SynchronizationViewModel>().timer.observe(main) { syncRounds++ }
        signIn(controller, "teacher@meadow.example", "teach123")
        answerPinQuestion(yes = false)
        screen<CameraFragment>(controller)
        // The first sync, started on sign-in, ends and schedules the timer.
        waitUntil("first sync") { syncRounds > 0 }
    }

    /** The camera's own path: the picture and its thumbnail saved, then the observation made from it. */
    private fun createObservationWithPhoto(): Long {
        val camera = koin<CameraRepository>()
        var created: Long? = null
        camera.observationId.observe(main) { if (it != null) created = it }
        val photo = camera.saveImage(ByteArray(30_000) { (it * 7).toByte() })
        camera.saveThumbnail(ByteArray(2_000) { (it * 3).toByte() }, photo.name)
        camera.createObservation(photo.name)
        return waitFor("observation created") { created }
    }

    private fun syncedObservation(): Long {
        val id = createObservationWithPhoto()
        runTimerSync()
        assertTrue(observation(id)!!.serverId > 0)
        return id
    }

    /** A synced observation that another device saved (server version 2) and this one edited: the sync records the conflict. */
    private fun conflicted(deletedOnServer: Boolean = false): Long {
        val id = syncedObservation()
        val overall = db { getObservationDao().getByIdOverallIncludeDeleted(id)!! }
        overall.observation.isDeleted = deletedOnServer
        val request = SyncDataRequest(payloads = listOf(SyncDataRequest.Payload(false, overall.getSyncDataRequest())))
        assertEquals(2, koin<INetworkServiceApi>().syncData(request).execute().body()!!.payload!!.single().data!!.version)
        val entity = observation(id)!!
        entity.experienceDate = Date(entity.experienceDate!!.time - 3_600_000L)
        entity.updatedDate = Date()
        entity.isSynchronized = false
        db { getObservationDao().update(entity) }
        runTimerSync()
        val error = db { getSyncErrorDao().getErrors() }.single { it.observationId == id }
        assertEquals(string(R.string.error_type_validation_version_conflict), error.type)
        return id
    }

    /** Lets the 60 s timer fire and waits for that sync round to end. */
    private fun runTimerSync() {
        val before = syncRounds
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        waitUntil("timer sync") { syncRounds > before }
    }

    /** The details of [id], opened from the create tab as its recent observations do. */
    private fun openDetails(id: Long): ObservationDetailsFragment {
        val camera = screen<CameraFragment>(controller)
        camera.findNavController().navigate(CameraFragmentDirections.actionCameraFragmentToObservationDetailsFragment(id))
        val details = screen<ObservationDetailsFragment>(controller)
        waitUntil("details loaded") { details.view != null }
        return details
    }

    /** A tap on the view [id] of [screen] once it shows, as a user can only tap what is shown. */
    private fun tap(screen: ObservationDetailsFragment, id: Int) {
        val view = screen.requireView().findViewById<View>(id)!!
        waitUntil("view ${screen.resources.getResourceEntryName(id)} shown") { view.isShown }
        view.performClick()
    }

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun observation(id: Long): ObservationEntity? = db { getObservationDao().getById(id) }
}
