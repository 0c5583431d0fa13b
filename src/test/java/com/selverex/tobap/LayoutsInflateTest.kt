/*
 * Inflates every XML file in the layout resource directory, choosing how from the file's own text.
 * A file with a data-binding root tag goes through DataBindingUtil, a merge root is attached to a
 * throwaway parent, and any other file is inflated plainly. Failures are collected with the
 * layout's name instead of stopping at the first one. The test then checks that there were no
 * failures and how many layouts went through data binding.
 */
package com.selverex.tobap

import android.app.Application
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Every layout inflates; a layout with a binding class inflates through it (its tags, ids and includes agree). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflatesThroughItsBindingClass() {
        // The app theme is wrapped around the application context so that theme attributes used by
        // the layouts resolve during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        var bound = 0
        // The path is relative to the working directory, so the test must run from the module
        // directory; otherwise listFiles returns null and the !! throws.
        File("src/main/res/layout").listFiles()!!.forEach { file ->
            val name = file.name.removeSuffix(".xml")
            // Resolves the id by reflection on the generated R.layout class, so a file with no
            // matching field throws here, outside the try, and stops the test.
            val id = R.layout::class.java.getField(name).getInt(null)
            val xml = file.readText()
            try {
                when {
                    "android:tag=\"layout/" in xml -> {
                        DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(context), false)
                        bound++
                    }
                    // A merge root has no view of its own, so it needs a parent and attachToRoot
                    // set to true, or inflation throws.
                    xml.contains("<merge") -> inflater.inflate(id, FrameLayout(context), true)
                    else -> inflater.inflate(id, FrameLayout(context), false)
                }
            } catch (e: Exception) {
                failures += "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failures)
        // The number of data-binding layouts is fixed, so adding or removing such a layout means
        // changing this count.
        assertEquals(68, bound)
    }
}
