/*
 * Dialog fragment that shows only an animated circular spinner, tinted with a colour taken from
 * its arguments. It uses the ProgressBarTheme style, ignores touches outside, hands back presses
 * to an IBackPressed listener and dismisses itself on pause. It keeps no reference to its Dialog,
 * so nothing in it can be changed after creation.
 */
package com.selverex.tobap.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import androidx.annotation.ColorInt
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.DialogFragment
import com.selverex.tobap.R
import com.github.rahatarmanahmed.cpv.CircularProgressView

class CustomProgressBarView: DialogFragment() {

    private lateinit var mProgressBar: CircularProgressView
    var backPressed: IBackPressed? = null

    @NonNull
    override fun onCreateDialog(@Nullable savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.ProgressBarTheme)
        // The window is fetched once and reused for both the gravity and the view lookup; it may
        // be null, so each use is guarded.
        val dialogWindow = dialog.window

        dialog.setContentView(R.layout.view_custom_progress_bar)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                // true consumes the key; false, or no listener, lets default back handling run.
                backPressed?.progressBarBackPressed() ?: false
            } else false
        }

        //show progressBar in middle
        dialogWindow?.setGravity(Gravity.CENTER)

        if (dialogWindow != null) {
            dialogWindow.decorView?.run {
                // The !! throws if the layout has no progress_bar.
                mProgressBar = findViewById<CircularProgressView>(R.id.progress_bar)!!
                // Without arguments the spinner keeps the colour from its layout.
                arguments?.apply {
                    mProgressBar.setColor(getInt(PROGRESS_BAR_COLOR))
                }
                mProgressBar.startAnimation()
            }
        }

        return dialog
    }

    override fun onPause() {
        super.onPause()
        // The spinner is closed whenever the host pauses, so it does not stay up in the
        // background.
        dismiss()
    }

    interface IBackPressed {
        fun progressBarBackPressed(): Boolean
    }

    companion object {
        const val PROGRESS_BAR = "progress_bar"
        private const val PROGRESS_BAR_COLOR = "progress_bar_color"

        @JvmStatic fun newInstance(@ColorInt color: Int) =
            CustomProgressBarView().apply {
                arguments = Bundle().apply {
                    putInt(PROGRESS_BAR_COLOR, color)
                }
            }

    }
}
