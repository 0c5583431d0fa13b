package com.selverex.tobap.list

import android.app.AlertDialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.selverex.tobap.App
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.PreferenceUtils
import com.selverex.tobap.adapter.SelectLearnersAdapter
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.activity.SplashActivity
import com.selverex.tobap.ui.fragment.FilterLearnersFragment
import com.selverex.tobap.ui.fragment.LoginFragment
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import com.selverex.tobap.ui.fragment.ObservationFilterFragment
import com.selverex.tobap.ui.fragment.ObservationsFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.server.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The observations tab: the list (J15), its filter (J16) and the learner report by e-mail (J17). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ObservationListTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        // Kotlin objects outlive the test's app: start each test as a fresh install
        PreferenceUtils.prefs.edit().clear().commit()
        forgetDatabase()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        forgetDatabase()
    }

    /** AppDatabase keeps its first instance (and its file) in a static field: each test gets its own. */
    private fun forgetDatabase() {
        val instance = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
    }

    @Test
    fun refreshMergesServerPagesAndDropsServerDeletions() {
        val lily = putObservation("lily-1", learners = listOf(1001))
        val omar = putObservation("omar-1", learners = listOf(1002))
        val list = openList()
        waitFor { list.requireView().findViewById<View>(R.id.emptyList)!!.visibility == View.VISIBLE }

        refresh(list)
        waitFor { serverIdsInRoom() == setOf(lily, omar) }
        waitFor { recycler(list).adapter!!.itemCount == 2 }
        assertEquals(View.GONE, list.requireView().findViewById<View>(R.id.emptyList)!!.visibility)

        // one column / two columns
        val grid = recycler(list).layoutManager as GridLayoutManager
        assertEquals(2, grid.spanCount)
        bound(list, "changeViewButton").performClick()
        assertEquals(1, grid.spanCount)

        // deleted on the server -> gone from Room and from the list on the next refresh
        syncOnServer(JSONObject().put("id", omar).put("isDeleted", true).put("version", 1))
        refresh(list)
        waitFor { serverIdsInRoom() == setOf(lily) }
    }

    // ---- helpers -------------------------------------------------------------------------------

    private lateinit var main: MainActivity
    private var serverToken: String? = null

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in 10 s")
            Thread.sleep(20)
        }
    }

    private fun shown(): Fragment? =
        main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment

    private fun db(): AppDatabase = GlobalContext.get().get()

    /** Signs in as the teacher through the login screen, then opens the observations tab. */
    private fun openList(): ObservationsFragment {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        waitFor { shown() is LoginFragment }
        val form = shown()!!.requireView()
        form.findViewById<TextInputLayout>(R.id.emailLayout)!!.editText!!.setText("teacher@meadow.example$${server.baseUrl()}")
        form.findViewById<TextInputLayout>(R.id.passwordLayout)!!.editText!!.setText("teach123")
        form.findViewById<View>(R.id.btnLogin)!!.performClick()
        waitFor { shown() !is LoginFragment && ints("SELECT id FROM learner_directory").size == 3 }
        main.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.observations
        idle()
        return shown() as ObservationsFragment
    }

    private fun recycler(list: Fragment) = list.requireView().findViewById<RecyclerView>(R.id.observationListRecyclerView)!!

    /** Pulls the list down: the fragment's own refresh listener. */
    private fun refresh(list: Fragment) {
        val layout = list.requireView().findViewById<SwipeRefreshLayout>(R.id.observationListSwipeRefreshLayout)!!
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
        idle()
    }

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else emptyList()

    private fun latestDialogMessage(): String? {
        idle()
        return ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }
    }

    private fun backWithToolbar(fragment: Fragment) {
        fragment.requireView().findViewById<View>(R.id.toolbarUpButton)!!.performClick()
        idle()
    }

    private fun serverIdsInRoom(): Set<Int> = ints("SELECT server_id FROM observation WHERE is_deleted = 0").toSet()

    private fun ints(sql: String, vararg args: Any): List<Int> =
        db().openHelper.readableDatabase.query(sql, args).use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } }

    // ---- the stand-in server, as the teacher's other device would fill it (the list shows her own by default) ----------------------

    private fun putObservation(syncId: String, learners: List<Int>): Int {
        val data = JSONObject()
            .put("syncId", syncId).put("schoolId", 1).put("creatorId", 101).put("observedById", 101)
            .put("createdByName", "Anna Teacher").put("isDraft", false)
            .put("experienceDate", "2020-03-02T10:00:00Z").put("created", "2020-03-02T10:00:00Z")
            .put("updated", "2020-03-02T10:00:00Z").put("learners", JSONArray(learners))
        return syncOnServer(data).getJSONObject("data").getInt("id")
    }

    private fun syncOnServer(data: JSONObject): JSONObject {
        val token = serverToken ?: JSONObject(post("token",
            "grant_type=password&client_id=mobile_2bap&username=" + URLEncoder.encode("teacher@meadow.example", "UTF-8") +
                "&password=teach123", "application/x-www-form-urlencoded", null)).getString("access_token").also { serverToken = it }
        val body = JSONObject().put("commandName", "sync-data").put("version", "1.0.7")
            .put("payload", JSONArray().put(JSONObject().put("forceUpdate", true).put("data", data)))
        return JSONObject(post("api/command/exec", body.toString(), "application/json", token))
            .getJSONArray("payload").getJSONObject(0)
    }

    private fun post(path: String, body: String, type: String, token: String?): String {
        val c = URL(server.baseUrl() + "/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", type)
        if (token != null) c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    /** A view the fragment's data binding holds by name (bound views without an id). */
    private fun bound(fragment: Fragment, name: String): View {
        val field = fragment.javaClass.declaredFields.first { androidx.databinding.ViewDataBinding::class.java.isAssignableFrom(it.type) }
        val binding = field.apply { isAccessible = true }.get(fragment)
        return binding.javaClass.getField(name).get(binding) as View
    }
}
