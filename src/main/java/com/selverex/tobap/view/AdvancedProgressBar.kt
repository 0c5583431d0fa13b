/*
 * Keeps at most one counter-style progress dialog open at a time, held in a single static slot.
 * Call show first. It tears down any previous dialog, then creates and shows a new one with the
 * given colour and starting count. setCounter forwards updates to whichever dialog is current, and
 * hide dismisses it and empties the slot.
 */
package com.selverex.tobap.view

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager

object AdvancedProgressBar {
    private var mAdvancedProgressBarView: AdvancedProgressBarView? = null

    fun show(
        fragmentManager: FragmentManager,
        backPressed: AdvancedProgressBarView.IBackPressed,
        @ColorInt color: Int,
        countCurrent: Int,
        countMax: Int) {
        // Clearing the slot first makes repeated show calls replace the dialog rather than stack a
        // second one.
        hide()
        mAdvancedProgressBarView = AdvancedProgressBarView.newInstance(color, countCurrent, countMax)
        mAdvancedProgressBarView?.show(fragmentManager, AdvancedProgressBarView.ADVANCED_PROGRESS_BAR)
        mAdvancedProgressBarView?.backPressed = backPressed
    }

    fun hide() {
        try {
            // Dismissing after the host has saved its state would throw, so in that case the
            // dialog is left as it is.
            if (mAdvancedProgressBarView != null && !mAdvancedProgressBarView!!.isStateSaved) {
                mAdvancedProgressBarView?.dismiss()
            }
        } catch (exception: NullPointerException) {
            // Failed to hide progressBar advanced
        } finally {
            // The slot is emptied in every case, so later setCounter calls do nothing until the
            // next show.
            mAdvancedProgressBarView = null
        }
    }

    fun setCounter(current: Int, max: Int) = mAdvancedProgressBarView?.setCounter(current, max)
}
