/*
 * Drives the signed-in app through reference-data downloads: rows are put on or deleted from
 * BackendServer, downloads are started through LoginViewModel, DownloadService.startAction or the
 * Settings reload dialog, and results are read back from the Room database with SQL. Started
 * service intents are only queued by Robolectric, so runStartedServices pops each one, feeds it to
 * a single DownloadService instance and waits until the service's static mActions list empties. A
 * local broadcast receiver registered in signIn collects every completion action into received,
 * which the tests compare with the actions started. The tests cover a full download, an
 * incremental one, a counted reload and failure with the server stopped.
 */
package com.selverex.tobap.refdata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverex.tobap.AppTest
import com.selverex.tobap.R
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.service.DownloadService
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.fragment.SettingsFragment
import com.selverex.tobap.view.AdvancedProgressBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Reference data (DownloadService, reload from Settings) against the stand-in server, after a
 * sign-in through the app's own login view model.
 */
class ReferenceDataTest : AppTest() {
    /**
     * Set by signIn; every test calls signIn before using it.
     */
    private lateinit var main: MainActivity
    private lateinit var loginVm: LoginViewModel
    /**
     * Completion broadcasts in arrival order, duplicates kept; filled by the receiver registered
     * in signIn.
     */
    private val received = mutableListOf<String>()

    @Test
    fun downloadServiceFillsEachTableAndReportsEachActionToMainActivity() {
        signIn()
        // Changes to each table, so every download has something new to store and assert.
        serverChangesEveryTable()
        observedOnServerByAnotherDevice()

        // The observations tab's refresh: the view model starts one service intent per action.
        loginVm.onDownloadData()
        // Together the two calls queue one DownloadService intent per action; idle lets them be
        // posted first.
        loginVm.onUpdateObservations()
        idle()
        // Exactly twelve intents, one per action, with none repeated.
        val actions = runStartedServices()
        assertEquals(12, actions.size)
        // The service works on its own thread, so broadcasts can arrive after runStartedServices
        // returns.
        waitUntil("every action reported") { received.size == 12 }
        // Each intent action is looked up among the map's values and turned back into its key; for
        // example the intent carrying action[ACTION_OBJECTIVES_DOWNLOADED] becomes
        // ACTION_OBJECTIVES_DOWNLOADED, and the set of keys must equal the set received. first
        // throws if a value is not in the map.
        assertEquals(actions.map { DownloadService.action.entries.first { e -> e.value == it }.key }.toSet(), received.toSet())

        // The boolean column is read back as text, so false shows as "0".
        assertEquals(listOf("0"), column("SELECT parent_share_review_process_enabled FROM organisation_settings WHERE organisation_id = 1"))
        assertTrue(column("SELECT name FROM framework_directory").contains("Maths Mastery"))
        assertTrue(column("SELECT name FROM framework_category_directory").contains("Counting"))
        assertTrue(column("SELECT description_info FROM objective_directory").contains("Counts to ten"))
        assertTrue(column("SELECT name FROM objective_level_directory").contains("Secure"))
        assertTrue(column("SELECT name FROM organisation_user_directory").contains("Cara Teacher"))
        assertTrue(column("SELECT title FROM note").contains("Wellbeing"))
        assertTrue(column("SELECT name FROM keyword_group").contains("Number words"))
        assertTrue(column("SELECT name FROM school_class_directory").contains("Owls"))
        assertTrue(column("SELECT display_name FROM learner_directory").contains("Tom Park"))
        assertTrue(column("SELECT tag FROM school_tag").contains("Maths"))
        // The other device's observation may be stored after the broadcasts, so this polls rather
        // than asserting once.
        waitUntil("observation stored") { column("SELECT server_id FROM observation") == listOf("1") }

        // Every action is recorded as done, so the next refresh starts none again.
        loginVm.onDownloadData()
        idle()
        // A queued start would show here as a next started service.
        assertEquals(null, shadowOf(main.application).nextStartedService)
    }

    @Test
    fun secondDownloadAsksWithLastUpdateAndAppliesOnlyTheChanges() {
        signIn()
        // single fails unless the synchronization table has exactly one row.
        val before = column("SELECT learners_last_update_time FROM synchronization").single()
        // A local edit that the server never changed must survive an incremental download.
        db().openHelper.writableDatabase.execSQL("UPDATE learner_directory SET year_group_name = 'kept' WHERE id = 1002")
        // Learner 1001 is renamed on the server; 1003 and objective 2003 are deleted next.
        server.putRow("learners", """{"id":1001,"displayName":"Lily Green-Hill","schoolId":1,"yearGroupId":1,
            "yearGroupName":"Reception","groupIds":[501],"tags":["EAL"],"portraitUrl":"","isDeleted":false}""")
        server.deleteRow("learners", "1003")
        server.deleteRow("objectives", "2003")
        // A new note key and a changed keyword group; the other notes and groups stay unchanged on
        // the server.
        server.putRow("schoolNotes", """{"noteKey":"teacher_comment","title":"Class comment","type":0,"position":2,"schoolId":1,
            "isParentVisible":false,"isDeleted":false}""")
        server.putRow("keywordGroups", """{"id":302,"organisationId":1,"name":"Hygiene words","keywords":["wash","clean","soap"]}""")

        // This refresh queues only its own intents; the other three tables are started directly
        // below.
        loginVm.onRefreshClassesAndLearners()
        idle()
        // Each call passes the intent action value that the map holds for the broadcast key.
        DownloadService.startAction(main, DownloadService.action[DownloadService.ACTION_OBJECTIVES_DOWNLOADED])
        DownloadService.startAction(main, DownloadService.action[DownloadService.ACTION_SCHOOL_NOTES_DOWNLOADED])
        DownloadService.startAction(main, DownloadService.action[DownloadService.ACTION_KEYWORD_GROUPS_DOWNLOADED])
        runStartedServices()
        val changed = listOf(DownloadService.ACTION_LEARNERS_DOWNLOADED, DownloadService.ACTION_OBJECTIVES_DOWNLOADED,
            DownloadService.ACTION_SCHOOL_NOTES_DOWNLOADED, DownloadService.ACTION_KEYWORD_GROUPS_DOWNLOADED)
        // containsAll, because other actions may also report and order is not fixed.
        waitUntil("learners, objectives, notes and keyword groups reported") { received.containsAll(changed) }

        // Learner 1003 is gone and 1001 carries the new name; 1002 stays as it was stored.
        assertEquals(listOf("Lily Green-Hill", "Omar Hill"), column("SELECT display_name FROM learner_directory ORDER BY id"))
        // The incremental download did not rewrite row 1002, so its local edit remains.
        assertEquals(listOf("kept"), column("SELECT year_group_name FROM learner_directory WHERE id = 1002"))
        // Objective 2003's deletion removed its row.
        assertEquals(listOf("2001", "2002"), column("SELECT id FROM objective_directory ORDER BY id"))
        // The notes the server did not change stay, and the changed one replaces its row.
        assertEquals(listOf("Home learning", "Next steps", "Class comment"), column("SELECT title FROM note ORDER BY `key`"))
        // So do the keyword groups, and the changed group's keywords replace its old ones.
        assertEquals(listOf("Listening words", "Hygiene words"), column("SELECT name FROM keyword_group ORDER BY id"))
        // Sorted keyword names: those of the unchanged group plus the three new ones of group 302,
        // whose earlier keywords are gone.
        assertEquals(listOf("clean", "hear", "listen", "soap", "sound", "wash"),
            column("SELECT keyword_name FROM keyword_keyword_group ORDER BY keyword_name"))
        // The stored learners timestamp moved on after the incremental download.
        assertTrue(column("SELECT learners_last_update_time FROM synchronization").single() != before)
    }

    @Test
    fun reloadFromSettingsCountsElevenStepsAndBringsTheServersChanges() {
        signIn()
        // A local edit that the reload is expected to overwrite.
        db().openHelper.writableDatabase.execSQL("UPDATE learner_directory SET year_group_name = 'stale' WHERE id = 1002")
        server.putRow("schoolTags", """{"organisationId":1,"tag":"Forest school","isDeleted":false}""")
        // Class 502 is deleted, leaving one class on the server.
        server.deleteRow("classes", "502")
        val settings = openSettings()

        // The click opens a confirmation dialog; the reload starts only after its positive button.
        click(settings, R.id.reloadDictionariesTextView)
        val counters = mutableSetOf<String>()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Each poll records the counter text shown at that moment, so counters collects a sample
        // of the steps until the spinner stops.
        waitUntil("reload finished") {
            progressCounter(settings)?.let { counters.add(it) }
            loginVm.reloadSpinner.value == false
        }

        assertEquals(11, loginVm.dicCount.value)
        // Every sampled text ends with " of 11", for example "3 of 11"; the set is printed if the
        // check fails.
        assertTrue(counters.toString(), counters.isNotEmpty() && counters.all { it.endsWith(" of 11") })
        assertTrue(column("SELECT tag FROM school_tag").contains("Forest school"))
        assertEquals(listOf("Robins"), column("SELECT name FROM school_class_directory"))
        // A reload replaces everything, local edits included.
        assertEquals(listOf("Reception"), column("SELECT year_group_name FROM learner_directory WHERE id = 1002"))
    }

    @Test
    fun failedDownloadsKeepTheStoredDataAndReportTheError() {
        signIn()
        // The learner names stored by signIn's download, compared again after the failures.
        val learners = column("SELECT display_name FROM learner_directory ORDER BY id")
        val settings = openSettings()
        // With the server down, every request of the service and of the reload fails.
        server.stop()

        // The service: no completion broadcast, nothing changed.
        loginVm.onRefreshClassesAndLearners()
        idle()
        // The refresh queued two intents, and both ran without sending a completion broadcast.
        assertEquals(2, runStartedServices().size)
        assertTrue(received.isEmpty())

        // The reload: the Settings screen tells the user.
        click(settings, R.id.reloadDictionariesTextView)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The spinner stops first, then the error dialog may appear later, hence the second wait.
        waitUntil("reload failed") { loginVm.reloadSpinner.value == false }
        val message = main.getString(R.string.settings_reload_dictionaries_error_message)
        waitUntil("error shown") { dialogMessage() == message }
        assertEquals(learners, column("SELECT display_name FROM learner_directory ORDER BY id"))
        // The school tags stored at sign-in are still there, all three of them.
        assertEquals(3, column("SELECT tag FROM school_tag").size)
    }

    // ---- helpers --------------------------------------------------------------------------

    /** The app's start and login form (AppTest.signInOnce); then MainActivity's download reports are recorded. */
    private fun signIn() {
        // signInOnce comes from AppTest; get() gives the MainActivity it leaves running.
        main = signInOnce().get()
        loginVm = main.getViewModel()
        // Listens for every key of DownloadService.action, so each completion broadcast adds one
        // entry to received.
        LocalBroadcastManager.getInstance(main).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                received.add(intent!!.action!!)
            }
        }, IntentFilter().apply { DownloadService.action.keys.forEach { addAction(it) } })
        // Downloads the app started on its own (the create tab) are not part of the tests.
        while (shadowOf(main.application).nextStartedService != null) Unit
    }

    /** Runs each service intent the app started, through the service's own start path. */
    private fun runStartedServices(): List<String> {
        // Actions in the order the intents were started.
        val actions = mutableListOf<String>()
        // One service instance is built on the first intent and reused, so onCreate runs once for
        // all intents.
        var service: DownloadService? = null
        while (true) {
            // Each read of nextStartedService removes that intent from the shadow's queue; the
            // loop ends when it is empty.
            val intent = shadowOf(main.application).nextStartedService ?: break
            // Only DownloadService intents are expected; any other started service fails the test.
            assertEquals(DownloadService::class.java.name, intent.component!!.className)
            actions.add(intent.action!!)
            // Built with the first intent and created so that its worker thread exists before
            // onStartCommand.
            if (service == null) service = Robolectric.buildService(DownloadService::class.java, intent).create().get()
            // The start id is the running count of intents, 1, 2 and so on.
            @Suppress("DEPRECATION")
            service!!.onStartCommand(intent, 0, actions.size)
        }
        // IntentService hands each intent to its worker thread; the service frees the action when done.
        waitUntil("services done") { pendingActions().isEmpty() }
        // Lets the main looper deliver the broadcasts the service posted.
        idle()
        return actions
    }

    /**
     * Reads the static field mActions by reflection (get(null)) and copies it while holding the
     * list's monitor, so the caller gets a snapshot.
     */
    @Suppress("UNCHECKED_CAST")
    private fun pendingActions(): List<String> = DownloadService::class.java.getDeclaredField("mActions")
        .apply { isAccessible = true }.get(null).let { synchronized(it) { ArrayList(it as List<String>) } }

    private fun openSettings(): SettingsFragment {
        // Selecting the tab starts a fragment transaction, so the fragment is awaited rather than
        // read at once.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.settings
        waitUntil("settings shown") { shownFragment() is SettingsFragment }
        return shownFragment() as SettingsFragment
    }

    /**
     * Clicks a view in the fragment, then idles so that work posted by the click runs.
     */
    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<android.view.View>(id)!!.performClick()
        idle()
    }

    /**
     * Fails with a cast error if the latest dialog is not an AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Null unless the latest dialog is an AlertDialog that is still showing; otherwise its message
     * text.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Null while the progress fragment or its dialog is absent, as happens before and after the
     * reload.
     */
    private fun progressCounter(settings: SettingsFragment): String? =
        (settings.childFragmentManager.findFragmentByTag(AdvancedProgressBarView.ADVANCED_PROGRESS_BAR) as AdvancedProgressBarView?)
            ?.dialog?.findViewById<TextView>(R.id.counterText)?.text?.toString()

    /**
     * The activity's primary navigation fragment holds the tabs, and its own primary navigation
     * fragment is the one on screen.
     */
    private fun shownFragment(): Fragment? =
        main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /**
     * The same AppDatabase instance the app's Koin graph provides.
     */
    private fun db(): AppDatabase = GlobalContext.get().get()

    /**
     * One putRow for each of eleven tables; the objective refers to the framework, category and
     * keyword group put here, and the learner to the new class.
     */
    private fun serverChangesEveryTable() {
        server.putRow("organisationSettings", """{"organisationId":1,"parentShareReviewProcessEnabled":false,
            "nextStepObjectivesVisible":true,"isObjectiveVisibleToParent":true}""")
        server.putRow("frameworks", """{"id":12,"organisationId":1,"name":"Maths Mastery","isActive":true,"isDeleted":false,
            "position":3,"version":1,"objectiveLevelSchemeId":1}""")
        server.putRow("frameworkCategories", """{"id":120,"organisationId":1,"name":"Counting","position":1,
            "curriculumFrameworkId":12,"level":1,"isDeleted":false,"path":"/120/","nodeType":"Category","parentPath":"/"}""")
        server.putRow("objectives", """{"id":2004,"schoolId":1,"description":"Counts to ten","categoriesPath":"Counting",
            "curriculumFrameworkId":12,"frameworkCategoryId":120,"objectiveLevelId":1,"isActive":true,"isDeleted":false,
            "isLevelReadOnly":false,"keywordGroups":[303],"position":1,"version":1}""")
        server.putRow("objectiveLevels", """{"id":4,"organisationId":1,"name":"Secure","isDeleted":false,"objectiveLevelSchemeId":1,"position":4}""")
        server.putRow("organisationUsers", """{"id":103,"organisationId":1,"name":"Cara Teacher","isDeleted":false}""")
        server.putRow("schoolNotes", """{"noteKey":"wellbeing","title":"Wellbeing","type":0,"position":3,"schoolId":1,
            "isParentVisible":false,"isDeleted":false}""")
        server.putRow("keywordGroups", """{"id":303,"organisationId":1,"name":"Number words","keywords":["one","two"]}""")
        server.putRow("classes", """{"id":503,"organisationId":1,"uId":"class-owls","name":"Owls","description":"Year 1",
            "parentGroupId":null,"childGroups":[],"teachers":[101],"isDeleted":false}""")
        server.putRow("learners", """{"id":1004,"displayName":"Tom Park","schoolId":1,"yearGroupId":2,"yearGroupName":"Year 1",
            "groupIds":[503],"tags":[],"portraitUrl":"","isDeleted":false}""")
        server.putRow("schoolTags", """{"organisationId":1,"tag":"Maths","isDeleted":false}""")
    }

    /** A second client (another teacher's device) stores an observation observed by this teacher. */
    private fun observedOnServerByAnotherDevice() {
        // A password grant for the same teacher, form-encoded by hand rather than through the
        // app's clients.
        val form = "grant_type=password&client_id=mobile_2bap&username=" + URLEncoder.encode("teacher@meadow.example", "UTF-8") +
            "&password=teach123"
        // Takes the access token from the JSON reply with a regex; !! fails if none is found.
        val token = Regex("\"access_token\":\"([^\"]+)\"").find(post("/token", "application/x-www-form-urlencoded", form, null))!!
            .groupValues[1]
        // A sync-data command holding one observation, authorised by the second client's token.
        post("/api/command/exec", "application/json", """{"commandName":"sync-data","version":"1.0.7","payload":[{"forceUpdate":false,
            "data":{"syncId":"other-device-1","schoolId":1,"creatorId":101,"createdByName":"Anna Teacher","observedById":101,
            "observedByName":"Anna Teacher","updatedById":101,"updatedByName":"Anna Teacher","isDraft":false,"status":1,
            "experienceDate":"2024-05-02T10:00:00Z","created":"2024-05-02T10:00:00Z","updated":"2024-05-02T10:00:00Z",
            "learners":[1001],"objectives":[2001],"tags":["Outdoor"]}}]}""", token)
    }

    /**
     * A plain HttpURLConnection that bypasses the app's interceptors and stored tokens.
     */
    private fun post(path: String, type: String, body: String, token: String?): String {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", type)
        if (token != null) c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write(body.toByteArray()) }
        // Reading the input stream throws on an error status, and the assert then rejects any
        // other status than 200.
        return c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }.also { assertEquals(200, c.responseCode) }
    }
}
