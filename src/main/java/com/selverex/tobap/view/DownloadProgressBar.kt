/*
 * Holds at most one download progress dialog in a static slot. show replaces any dialog already
 * shown. setProgress pushes current and max values to the current dialog. hide dismisses it when
 * the state allows and always empties the slot, after which setProgress does nothing.
 */
package com.selverex.tobap.view

import androidx.fragment.app.FragmentManager

object DownloadProgressBar {
    private var mDownloadProgressBarView: DownloadProgressBarView? = null

    fun show(fragmentManager: FragmentManager, backPressed: DownloadProgressBarView.IBackPressed) {
        // Prevents two download dialogs from stacking.
        hide()
        mDownloadProgressBarView = DownloadProgressBarView.newInstance()
        mDownloadProgressBarView?.show(fragmentManager, DownloadProgressBarView.DOWNLOAD_PROGRESS_BAR)
        mDownloadProgressBarView?.backPressed = backPressed
    }

    fun hide() {
        try {
            // A dialog whose host has saved its state is not dismissed, since that would throw.
            if (mDownloadProgressBarView != null && !mDownloadProgressBarView!!.isStateSaved) {
                mDownloadProgressBarView?.dismiss()
            }
        } catch (exception: NullPointerException) {
            // Failed to hide progressBar Download
        } finally {
            mDownloadProgressBarView = null
        }
    }

    /**
     * Returns null and does nothing when no dialog is held.
     */
    fun setProgress(current: Int, max: Int) = mDownloadProgressBarView?.setProgress(current, max)
}
