/*
 * Robolectric tests that drive MainActivity's settings tab and its data-storage, log and app-info
 * screens by real clicks, then check what the screens show and what ended up in the database, in
 * PersistentUtils or in the server's request logs. Each test signs in first through signIn, which
 * fills the shared main and loginVm fields. Every other helper reads main, so signIn, or a direct
 * assignment of main, must run before them. Screens are reached through bottom-navigation
 * selection and clicks on view ids. Chooser dialogs are answered by laying out their list by hand
 * and tapping the row with the wanted text. The last test seeds aged observations with photo files
 * to check the once-a-day cleanup after sign-in.
 */
package com.selverex.tobap.settings

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverex.tobap.AppTest
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.common.utility.textSize
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.fragment.AppInfoFragment
import com.selverex.tobap.ui.fragment.DataStorageFragment
import com.selverex.tobap.ui.fragment.LogFragment
import com.selverex.tobap.ui.fragment.SettingsFragment
import com.selverex.tobap.view.chooser.GenericSingleChooserDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread
import java.io.File
import java.util.Calendar
import java.util.Date

/** The settings tab and the cleanup of old observations after sign-in. */
class SettingsTest : AppTest() {
    /**
     * Set by signIn or assigned straight from a launched controller; every view and fragment
     * helper resolves through it, so reading it before either throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    /**
     * Taken from main through Koin's getViewModel in signIn; only the cleanup test uses it, to
     * rerun the old-observation removal directly.
     */
    private lateinit var loginVm: LoginViewModel

    @Test
    fun settingsShowTheAccountAndStoreDeviceNameAndSuggestionOption() {
        signIn()
        val settings = openSettings()
        // The signed-in account's display name must appear somewhere among the settings view's
        // texts.
        assertTrue(texts(settings.requireView()).contains("Anna Teacher"))

        // single() fails if the settings view ever holds more or fewer than one EditText, so
        // adding another input field breaks this lookup.
        val deviceName = settings.requireView().descendants().filterIsInstance<android.widget.EditText>().single()
        deviceName.setText("Robins tablet")
        // The value is asserted straight after setText, with no save step between, so the device
        // name must be stored as the text changes.
        assertEquals("Robins tablet", PersistentUtils.deviceName)

        click(settings, R.id.suggestionOptionLayout)
        choose(settings, "Off")
        // The test polls account 101's row instead of reading it once, because the stored option
        // may only appear after the click has returned.
        waitUntil("option stored") { column("SELECT suggestion_option FROM account WHERE id = 101") == listOf("Off") }
        waitUntil("option shown") { texts(settings.requireView()).contains("Off") }
    }

    @Test
    fun appInfoShowsVersionAndInstallationId() {
        signIn()
        click(openSettings(), R.id.appInfoTextView)
        waitUntil("app info shown") { shownFragment() is AppInfoFragment }
        val shown = texts(shownFragment()!!.requireView())
        assertTrue(shown.toString(), shown.contains("Version 1.0.7(219)"))
        assertTrue(PersistentUtils.installationId.isNotEmpty())
        assertTrue(shown.toString(), shown.contains("Installation id: ${PersistentUtils.installationId}"))
    }

    @Test
    fun dataStorageShowsSizesStoresKeepDaysAndExportsLogAndDatabase() {
        signIn()
        // Four files of 1000, 2000, 3000 and 4000 bytes, one per directory under filesDir, add up
        // to the 10000 bytes the storage screen must report.
        listOf("Thumbnails" to 1000, "Pictures" to 2000, "Movies" to 3000, "Download" to 4000).forEach { (dir, size) ->
            File(main.filesDir, dir).apply { mkdirs() }.resolve("f.bin").writeBytes(ByteArray(size))
        }
        click(openSettings(), R.id.dataStorageTextView)
        waitUntil("data storage shown") { shownFragment() is DataStorageFragment }
        val storage = shownFragment()!!
        waitUntil("sizes shown") {
            // Expected texts are the database size formatted by textSize, the 10000-byte total of
            // the four files, and the default keep period of 60 days.
            texts(storage.requireView()).containsAll(listOf(AppDatabase.getDatabaseSize(main).textSize(), 10000L.textSize(), "after 60 days"))
        }

        click(storage, R.id.clearStorageTextView)
        choose(storage, "after 30 days")
        // The query joins days, source_org_id and user_id with slashes, so "30/1/0" means one row
        // with 30 days, organisation 1 and user_id 0.
        waitUntil("keep days stored") { column("SELECT days || '/' || source_org_id || '/' || user_id FROM local_storage_setting") == listOf("30/1/0") }
        waitUntil("keep days shown") { texts(storage.requireView()).contains("after 30 days") }

        click(storage, R.id.exportDbTextView)
        // Confirming the export dialog starts the upload; the indexed checks below expect the log
        // request first and the database request second.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("upload done") { dialogMessage() == main.getString(R.string.data_storage_successful) }
        val logs = server.logs()
        // Exactly two requests must arrive: a sendlog carrying this installation's id and a sendDB
        // naming the database file.
        assertEquals(2, logs.size)
        assertTrue(logs[0], logs[0].contains("\"action\":\"sendlog\"") && logs[0].contains("\"deviceid\":\"${PersistentUtils.installationId}\""))
        assertTrue(logs[1], logs[1].contains("\"action\":\"sendDB\"") && logs[1].contains("\"fileName\":\"evidence-to-me-db\""))
        // The digit after "fileSize": must be 1 to 9, so an upload that reports a size of 0 fails
        // here.
        assertTrue(logs[1], Regex("\"fileSize\":[1-9]").containsMatchIn(logs[1]))
    }

    @Test
    fun logScreenListsUploadsAndClearsTheLoggedEvents() {
        signIn()
        click(openSettings(), R.id.dataStorageTextView)
        waitUntil("data storage shown") { shownFragment() is DataStorageFragment }
        click(shownFragment()!!, R.id.logTextView)
        waitUntil("log shown") { shownFragment() is LogFragment }
        val log = shownFragment()!!
        val list = log.requireView().findViewById<RecyclerView>(R.id.logRecyclerView)!!
        // The list must be non-empty and its item count must equal the number of log_event rows,
        // so it is complete before stored is read.
        waitUntil("events listed") { list.adapter!!.itemCount > 0 && list.adapter!!.itemCount == column("SELECT message FROM log_event").size }
        // Read after the wait so it matches what the list shows; its first message is searched for
        // in the upload.
        val stored = column("SELECT message FROM log_event")

        click(log, R.id.toolbarMenuIconSend)
        waitUntil("log uploaded") { server.logs().isNotEmpty() }
        val sent = server.logs().single()
        // Inside the JSON body quotes in a message appear escaped as \", so the same escaping is
        // applied before searching.
        assertTrue(sent, sent.contains("\"action\":\"sendlog\"") && sent.contains(stored.first()!!.replace("\"", "\\\"")))

        click(log, R.id.toolbarMenuIcon)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("log cleared") { list.adapter!!.itemCount == 0 }
        // Clearing empties the table as well as the adapter.
        assertEquals(emptyList<String>(), column("SELECT message FROM log_event"))
    }

    @Test
    fun signInRemovesObservationsOlderThanTheKeepDaysWithTheirFilesOnceADay() {
        // Launched without signing in so the observations exist before sign-in runs the cleanup;
        // main is set here because observation() needs its filesDir.
        val app = launch()
        main = app.get()
        // Against the 60-day keep period asserted below, 59 days old is kept and 61 days old is
        // removed.
        val inside = observation("inside", daysAgo = 59)
        val outside = observation("outside", daysAgo = 61)
        signIn(app)
        // Only "inside" remains; the "outside" photo is deleted along with its row, while the kept
        // one's file stays.
        waitUntil("cleanup ran") { column("SELECT synch_id FROM observation") == listOf("inside") }
        assertFalse(outside.exists())
        assertTrue(inside.exists())
        assertEquals(listOf("60"), column("SELECT days FROM local_storage_setting"))

        // The cleanup ran today, so another sign-in on the same day removes nothing.
        openSettings()
        // At 70 days this is well past the limit, yet it must survive because the cleanup already
        // ran today.
        val later = observation("later", daysAgo = 70)
        loginVm.onRemoveOldObservation()
        // The test waits for storageCleared to turn true before checking, so the assertions see
        // the outcome of the rerun.
        waitUntil("second cleanup") { loginVm.storageCleared.value == true }
        assertTrue(later.exists())
        assertEquals(listOf("inside", "later"), column("SELECT synch_id FROM observation ORDER BY synch_id"))
    }

    // ---- helpers --------------------------------------------------------------------------

    /** The app's start and login form (AppTest.signInOnce); returns once the start screen is done. */
    private fun signIn(app: ActivityController<MainActivity> = launch()) {
        // signInOnce takes the given controller through login; main is replaced so later helpers
        // see the signed-in activity.
        main = signInOnce(main = app).get()
        loginVm = main.getViewModel()
    }

    private fun openSettings(): SettingsFragment {
        // Setting selectedItemId switches tabs the way a tap on the settings item would.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.settings
        waitUntil("settings shown") { shownFragment() is SettingsFragment }
        return shownFragment() as SettingsFragment
    }

    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<View>(id)!!.performClick()
        idle()
    }

    /** Taps the row with this text in the chooser the fragment opened. */
    private fun choose(fragment: Fragment, text: String) {
        // The chooser is found by its tag in the fragment's parent manager; the cast fails if
        // another dialog type holds that tag.
        val chooser = fragment.parentFragmentManager.findFragmentByTag("chooser_dialog") as GenericSingleChooserDialog
        val list = chooser.requireView().descendants().filterIsInstance<RecyclerView>().single()
        // A RecyclerView creates no child views until it is measured and laid out, so it is sized
        // to 800 by 2000 pixels by hand; without this there would be no row to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }.performClick()
        idle()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Null unless the latest dialog is an AlertDialog that is still showing, so polling waits for
     * the success dialog instead of matching a dismissed one.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * The current screen is the primary navigation fragment nested inside the activity's own
     * primary navigation fragment; null while either is missing.
     */
    private fun shownFragment(): Fragment? =
        main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /**
     * Buttons and EditTexts extend TextView, so their texts are collected as well.
     */
    private fun texts(root: View) = root.descendants().filterIsInstance<TextView>().map { it.text.toString() }

    /** A synchronised observation of the teacher's school created some days ago, with a photo; returns the photo. */
    private fun observation(syncId: String, daysAgo: Int): File {
        // Calendar subtracts whole days from the current time, so daysAgo = 61 gives a creation
        // date 61 days before the test runs.
        val created = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }.time
        // Room refuses the main thread; the test's own writes go through a worker.
        val entity = ObservationEntity(
            synchId = syncId, createdById = 101, createdDate = created, creatorDevice = "", creatorDeviceId = "",
            creatorName = "Anna Teacher", experienceDate = created, isDraft = false, isParentShare = false,
            isParentShareReleased = false, lastUpdateUserName = "", parentId = 0, parentSubmissionStatus = null, schoolId = 1,
            serverId = 0, sourceOrgId = 1, status = 1, updatedById = 101, updatedDate = Date(), version = 1,
            isSynchronized = true, isDeleted = false, observedById = 101, observedByName = "Anna Teacher",
            forceUpdate = false, isSynchronizationAllowed = true
        )
        // A 10-byte photo named after syncId under Pictures; it is the file the cleanup must
        // delete or keep.
        val photo = File(main.filesDir, "Pictures/$syncId.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        // join() makes the helper return only after both rows are written, so callers can sign in
        // knowing the data exists.
        thread {
            val id = GlobalContext.get().get<ObservationDao>().insert(entity)
            // The media row points at the photo's path and at the generated observation id, which
            // ties the file to the row the cleanup removes.
            GlobalContext.get().get<MediaDao>().insert(MediaEntity(localPath = photo.path, type = "image/jpeg", isVideo = false, observationId = id))
        }.join()
        return photo
    }
}
