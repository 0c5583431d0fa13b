/*
 * Runs the app's cold start under Robolectric. It builds SplashActivity, runs the main looper's
 * queued work, takes the intent the splash started and builds MainActivity from that intent. The
 * checks cover the splash finishing, the order of the bottom navigation's tabs, the tab selected
 * at first, and the fragment the navigation host shows first. Koin keeps one global context for
 * the process, so it is stopped after each test.
 */
package com.selverex.tobap.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverex.tobap.App
import com.selverex.tobap.R
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.activity.SplashActivity
import com.selverex.tobap.ui.fragment.LoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's start: App → SplashActivity → MainActivity with its five tabs, a fresh install on the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun splashOpensMainActivityOnTheLoginScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the tasks queued on the main looper, so any work the splash queued during setup has
        // happened before its started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // MainActivity gets the very intent the splash started, so whatever that intent carries
        // reaches it as on a device.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav)!!
        assertEquals(
            listOf(R.id.profiles, R.id.observations, R.id.create, R.id.reports, R.id.settings),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId }
        )
        assertEquals(R.id.create, tabs.selectedItemId)
        assertTrue(shownFragment(main) is LoginFragment)
    }

    /**
     * Two levels are read because the activity's primary navigation fragment is the host, and it
     * is the host's child manager that marks the shown destination as primary; the result can be
     * null.
     */
    private fun shownFragment(activity: FragmentActivity) =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
}
