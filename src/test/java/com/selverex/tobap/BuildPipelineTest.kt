/*
 * Checks under Robolectric that the app's resource table is built correctly. It resolves one app
 * string, then looks up the entry names behind two attribute ids taken from the navigation
 * library's R class.
 */
package com.selverex.tobap

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildPipelineTest {

    @Test
    fun appResourcesAndPinnedNavigationAttrsResolve() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("tobap", resources.getString(R.string.app_name))
        // These ids come from androidx.navigation.common's R, so the lookups fail if that
        // library's attributes were not merged into the app's resources.
        assertEquals("startDestination", resources.getResourceEntryName(androidx.navigation.common.R.attr.startDestination))
        assertEquals("popUpToInclusive", resources.getResourceEntryName(androidx.navigation.common.R.attr.popUpToInclusive))
    }
}
