/*
 * Runs the app's start path under Robolectric against a local BackendServer. The server starts
 * when the test instance is constructed, and its address is written to PersistentUtils.baseUrl
 * before any activity is built. SplashActivity is created and idled, then MainActivity is built
 * from the intent the splash activity started, made visible and idled again. The decor view is
 * then walked for visible texts and drawn into a PNG. tearDown stops Koin's global context and the
 * server, so a later test's application can start Koin again.
 */
package com.selverex.tobap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.activity.SplashActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.BackendServer
import java.io.File

/**
 * The README's start command (not part of the test suite): starts the stand-in server, runs the app from its
 * launcher activity under Robolectric, prints the texts the first screen shows and writes target/start-screen.png.
 *     mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val server = BackendServer.start(0)

    @After
    fun tearDown() {
        // Stops Koin before the server, clearing the global context that the App started.
        stopKoin()
        server.stop()
    }

    @Test
    fun start() {
        // Must be set before SplashActivity is built, so that every request the app makes from
        // then on goes to this server.
        PersistentUtils.baseUrl = server.baseUrl()
        println("Stand-in server: ${server.baseUrl()}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Drains the posted main-looper work so that the splash activity has started its next
        // activity before that intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is the intent the splash activity launched; building MainActivity
        // from it keeps that intent's extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
            .setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = main.window.decorView
        println("First screen shows:")
        visibleTexts(root).forEach { println("  $it") }
        val png = File("target/start-screen.png")
        // Uses the decor view's laid-out size. The visible() call and the idle before it are what
        // give it a non-zero width and height, because createBitmap throws on zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    /**
     * Depth-first in child order, so the texts print in layout order. A view that is not VISIBLE
     * hides its whole subtree.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        // Yields the non-blank text, or the non-blank hint in brackets when the text is blank; an
        // empty field hinted Email gives [Email], and a blank field with a blank hint gives
        // nothing.
        view is TextView -> listOfNotNull(
            view.text?.toString()?.takeIf { it.isNotBlank() },
            view.hint?.toString()?.takeIf { view.text.isNullOrBlank() && it.isNotBlank() }?.let { "[$it]" }
        )
        else -> emptyList()
    }
}
