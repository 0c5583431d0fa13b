/*
 * Holds at most one plain spinner dialog in a static slot. show replaces any dialog already shown
 * with a new one in the given colour. hide dismisses it when the host state allows and always
 * empties the slot.
 */
package com.selverex.tobap.view

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager

object CustomProgressBar {
    private var mCustomProgressBarView: CustomProgressBarView? = null

    fun show(fragmentManager: FragmentManager, backPressed: CustomProgressBarView.IBackPressed, @ColorInt color: Int) {
        // Replaces rather than stacks dialogs on repeated show calls.
        hide()
        mCustomProgressBarView = CustomProgressBarView.newInstance(color)
        mCustomProgressBarView?.show(fragmentManager, CustomProgressBarView.PROGRESS_BAR)
        mCustomProgressBarView?.backPressed = backPressed
    }

    fun hide() {
        try {
            // Skipped once the state is saved, since dismissing then would throw; the finally
            // block still empties the slot.
            if (mCustomProgressBarView != null && !mCustomProgressBarView!!.isStateSaved) {
                mCustomProgressBarView?.dismiss()
            }
        } catch (exception: NullPointerException) {
            // Failed to hide progressBar
        } finally {
            mCustomProgressBarView = null
        }
    }
}
