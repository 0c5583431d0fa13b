package com.selverex.tobap

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverex.tobap.common.Constants
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.DocumentUtils
import com.selverex.tobap.common.utility.FilesUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PreferenceUtils
import com.selverex.tobap.databinding.FragmentLoginBinding
import com.selverex.tobap.databinding.FragmentObservationsBinding
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.LogEventDao
import com.selverex.tobap.db.file.CameraDao
import com.selverex.tobap.di.NetworkModule
import com.selverex.tobap.network.RefreshAuthenticator
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.activity.SplashActivity
import com.selverex.tobap.ui.fragment.CameraFragment
import com.selverex.tobap.ui.fragment.LoginFragment
import com.selverex.tobap.ui.fragment.ObservationsFragment
import com.selverex.tobap.view.AdvancedProgressBar
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.DownloadProgressBar
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import standin.server.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.concurrent.Executors

/**
 * What the job tests share: the stand-in server, a clean app for each test, and the app's start and sign-in as a
 * user goes through them (SplashActivity → MainActivity → login form → the create tab).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
abstract class AppTest {
    lateinit var server: BackendServer
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun startServerAndCleanApp() {
        server = BackendServer.start(0)
        // frames only as the clock is moved (idle()): the spinners' endless animations would keep idle() busy
        ShadowChoreographer.setPaused(true)
        reinjectObjects()
        PreferenceUtils.prefs.edit().clear().commit()
        NetworkModule.hostSelectionInterceptor.host = null
        RefreshAuthenticator.hostSelectionInterceptor.host = null
        db { clearAllTables() }
    }

    @After
    fun closeAppAndServer() {
        // a dialog left showing (a spinner) would keep animating into the next test
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        opened.toList().forEach { close(it) }
        ShadowChoreographer.setPaused(false)
        server.stop()
        stopKoin()
    }

    /**
     * The database singleton and Kotlin objects keep what they got in the first test of the JVM; drop
     * the database and point the objects at this test's app.
     */
    private fun reinjectObjects() {
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val types = mapOf("appContext" to Context::class, "logEventDao" to LogEventDao::class, "appExecutors" to AppExecutors::class)
        for (obj in listOf(Logger, NetworkUtils, DocumentUtils, FilesUtils, CommonUtils, PreferenceUtils, CameraDao, NetworkModule)) {
            for (field in obj.javaClass.declaredFields) {
                val type = types[field.name.removeSuffix("\$delegate")] ?: continue
                // The delegate is a static final Lazy; its held value is replaced.
                field.isAccessible = true
                val lazy = field.get(obj)
                lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, GlobalContext.get().get<Any>(type))
            }
        }
        // the spinner holders keep the last test's dialog, whose hide() would throw
        for (holder in listOf(CustomProgressBar, AdvancedProgressBar, DownloadProgressBar)) {
            holder.javaClass.declaredFields.filter { it.name.endsWith("View") }.forEach { it.isAccessible = true; it.set(holder, null) }
        }
    }

    /** Room refuses the main thread: each query runs on a thread of its own, on the app's database. */
    fun <T> db(query: AppDatabase.() -> T): T {
        val db = GlobalContext.get().get<AppDatabase>()
        val executor = Executors.newSingleThreadExecutor()
        return try { executor.submit<T> { db.query() }.get() } finally { executor.shutdown() }
    }

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    fun string(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    /** Runs the main looper with the clock moved on a frame or so (frames wait for the clock, see setUp). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Idles the main looper until [get] gives a value, for at most 20 s. */
    fun <T : Any> waitFor(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            get()?.let { return it }
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun waitUntil(what: String, condition: () -> Boolean) = waitFor(what) { true.takeIf { condition() } }

    /** The first activity [activity] started that [match]es; others it started (e.g. permission requests) are passed by. */
    fun started(activity: Activity, what: String, match: (Intent) -> Boolean): Intent = waitFor(what) {
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(match)
    }

    /** The app's start: SplashActivity, then the MainActivity it opens. */
    fun launch(): ActivityController<MainActivity> {
        opened.toList().forEach { close(it) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = started(splash.get(), "MainActivity") { it.component?.className == MainActivity::class.java.name }
        splash.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { opened += it }
    }

    /** The MainActivity that [old] started in its own place (CommonUtils.restartActivity). */
    fun restarted(old: ActivityController<MainActivity>): ActivityController<MainActivity> {
        val next = started(old.get(), "restart") { it.component?.className == MainActivity::class.java.name }
        assertTrue(old.get().isFinishing)
        close(old)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { opened += it }
    }

    fun close(controller: ActivityController<MainActivity>) {
        if (!controller.get().isDestroyed) controller.pause().stop().destroy()
        opened -= controller
    }

    fun tabs(main: ActivityController<MainActivity>) = main.get().findViewById<BottomNavigationView>(R.id.bottom_nav)!!

    fun shown(main: ActivityController<out FragmentActivity>): Fragment? =
        main.get().supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    inline fun <reified T : Fragment> screen(main: ActivityController<out FragmentActivity>): T =
        waitFor(T::class.java.simpleName) { shown(main) as? T }

    /** The tab [id] selected in the bottom bar, and the screen it shows. */
    inline fun <reified T : Fragment> openTab(main: ActivityController<MainActivity>, id: Int): T {
        tabs(main).selectedItemId = id
        return screen(main)
    }

    @Suppress("UNCHECKED_CAST")
    fun <B> binding(fragment: Fragment): B =
        fragment.javaClass.getDeclaredField("mBinding").apply { isAccessible = true }.get(fragment) as B

    fun message(dialog: android.app.Dialog) = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun dialogSaying(text: String): AlertDialog = waitFor("dialog \"$text\"") {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && message(it) == text }
    }

    /** A device with a camera, room on its storage and the media permissions granted. */
    fun cameraDevice() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        // the image screens size their bitmaps by the GPU's texture limit, which EGL reports: no GPU in the JVM
        val limit = Constants::class.java.getDeclaredField("maxTextureSize\$delegate").apply { isAccessible = true }.get(Constants)
        limit.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(limit, 4096)
    }

    fun rows(sql: String): List<List<String?>> = db {
        openHelper.writableDatabase.query(sql).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
        }
    }

    fun column(sql: String) = rows(sql).map { it[0] }

    fun bounds(path: String) = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, this)
    }

    fun solid(width: Int, height: Int, color: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

    fun View.clickables() = descendants().filter { it.hasOnClickListeners() }

    fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

    /** The row at position, laid out (the test window does not size every list). */
    fun RecyclerView.at(position: Int): RecyclerView.ViewHolder {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 4000)
        return findViewHolderForAdapterPosition(position)!!
    }

    /** Lays out [list] on a phone-sized screen, so that its rows exist. */
    fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    fun signIn(main: ActivityController<MainActivity>, email: String, password: String) {
        val form = binding<FragmentLoginBinding>(screen<LoginFragment>(main))
        form.emailEditText.setText("$email\$${server.baseUrl()}")
        form.passwordEditText.setText(password)
        form.btnLogin.performClick()
    }

    fun answerPinQuestion(yes: Boolean) =
        dialogSaying(string(R.string.pin_message_want_to_set_pin))
            .getButton(if (yes) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()

    /** A fresh launch (or [main]) signed in with e-mail and password, PIN declined, on the camera screen. */
    fun signInOnce(
        email: String = "teacher@meadow.example", password: String = "teach123", main: ActivityController<MainActivity> = launch()
    ): ActivityController<MainActivity> {
        signIn(main, email, password)
        answerPinQuestion(yes = false)
        screen<CameraFragment>(main)
        return main
    }

    /** Taps the row of the list that shows this text (the nearest clickable view around it). */
    fun tapRowWithText(rows: RecyclerView, text: String) {
        waitUntil("row \"$text\"") { layOut(rows); rows.descendants().any { it is TextView && it.text.toString() == text } }
        var v: View = rows.descendants().first { it is TextView && it.text.toString() == text }
        while (!v.hasOnClickListeners() && v.parent !== rows) v = v.parent as View
        v.performClick()
        idle()
    }

    /** The positive button of the showing dialog saying [text] (the app shows both AlertDialog kinds). */
    fun okOn(text: String) = waitFor("dialog \"$text\"") {
        ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && message(it) == text }
    }.let { (it as? android.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) ?: (it as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE) }
        .performClick()

    /** Pulls the list down: the fragment's own refresh listener. */
    fun refresh(list: ObservationsFragment) {
        val layout = binding<FragmentObservationsBinding>(list).observationListSwipeRefreshLayout
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    // ---- the stand-in server, filled as the teacher's other device would fill it ----------------

    private var serverToken: String? = null

    /** An observation sent by the teacher's other device; [more] adds to its data. */
    fun putObservation(syncId: String, learners: List<Int>, more: JSONObject.() -> Unit = {}): Int {
        val data = JSONObject()
            .put("syncId", syncId).put("schoolId", 1).put("creatorId", 101).put("observedById", 101)
            .put("createdByName", "Anna Teacher").put("isDraft", false)
            .put("experienceDate", "2020-03-02T10:00:00Z").put("created", "2020-03-02T10:00:00Z")
            .put("updated", "2020-03-02T10:00:00Z").put("learners", JSONArray(learners)).apply(more)
        return syncOnServer(data).getJSONObject("data").getInt("id")
    }

    fun syncOnServer(data: JSONObject): JSONObject {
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

    /** What the system reports on a connectivity change, broadcast as the system does. */
    fun setConnected(connected: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, connected,
                if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            )
        )
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }
}
