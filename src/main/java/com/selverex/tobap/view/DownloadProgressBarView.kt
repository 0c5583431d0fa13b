/*
 * Dialog fragment showing a determinate ProgressBar for downloads. It takes no arguments. The
 * bar's values come only from later setProgress calls, which reach the view through the Dialog
 * saved in mDialog. Back presses go to the IBackPressed listener, and the dialog dismisses itself
 * on pause.
 */
package com.selverex.tobap.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.widget.ProgressBar
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.DialogFragment
import com.selverex.tobap.R

class DownloadProgressBarView: DialogFragment() {

    /**
     * Set in onCreateDialog and cleared in onPause; while it is null, setProgress has no effect.
     */
    var mDialog: Dialog? = null
    var backPressed: IBackPressed? = null

    @NonNull
    override fun onCreateDialog(@Nullable savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)

        dialog.setContentView(R.layout.view_download_progress_bar)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                // Returning true keeps the dialog open; false, or no listener, lets the default
                // back handling run.
                backPressed?.downloadProgressBarBackPressed() ?: false
            } else false
        }

        //show progressBar in middle
        dialog.window?.setGravity(Gravity.CENTER)

        mDialog = dialog
        return dialog
    }

    fun setProgress(current: Int, max: Int) {
        mDialog?.run {
            findViewById<ProgressBar>(R.id.progress_bar)?.apply {
                // max is set before progress because ProgressBar clamps progress to its current
                // range; going from max 100 to 500 with current 300 keeps 300 instead of clamping
                // it to 100.
                this.max = max
                progress = current
            }
        }
    }

    override fun onPause() {
        super.onPause()
        dismiss()
        mDialog = null
    }

    interface IBackPressed {
        fun downloadProgressBarBackPressed(): Boolean
    }

    companion object {
        const val DOWNLOAD_PROGRESS_BAR = "download_progress_bar"

        @JvmStatic fun newInstance() = DownloadProgressBarView()
    }
}
