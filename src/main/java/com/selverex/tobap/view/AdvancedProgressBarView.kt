/*
 * Dialog fragment that shows a spinning circular indicator with a "current of max" counter line.
 * newInstance packs the colour and starting counts into arguments. onCreateDialog reads them back
 * when the framework builds the dialog and keeps the Dialog in mDialog so that setCounter can
 * rewrite the counter later. Back presses are routed to the IBackPressed listener, and the dialog
 * closes itself when the host pauses.
 */
package com.selverex.tobap.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.DialogFragment
import com.selverex.tobap.R
import com.github.rahatarmanahmed.cpv.CircularProgressView

class AdvancedProgressBarView: DialogFragment() {

    private lateinit var mProgressBar: CircularProgressView
    /**
     * Set in onCreateDialog and cleared in onPause; setCounter has no effect while this is null.
     */
    var mDialog: Dialog? = null
    var backPressed: IBackPressed? = null

    @NonNull
    override fun onCreateDialog(@Nullable savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)

        dialog.setContentView(R.layout.view_advanced_progress_bar)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                // Returning true consumes the back press and keeps the dialog open; with no
                // listener the result is false and the dialog's default back handling runs.
                backPressed?.progressBarBackPressed() ?: false
            } else false
        }

        //show progressBar in middle
        dialog.window?.setGravity(Gravity.CENTER)

        val view = dialog.window?.decorView
        if (view != null) {
            // The layout must contain progress_bar, or the !! throws here.
            mProgressBar = view.findViewById<CircularProgressView>(R.id.progress_bar)!!
            // Arguments exist only when the fragment was built through newInstance; without them
            // the colour and counter keep their layout defaults, but the animation still starts.
            arguments?.apply {
                mProgressBar.setColor(getInt(PROGRESS_BAR_COLOR))
                val current = getInt(PROGRESS_BAR_COUNT_CURRENT)
                val max = getInt(PROGRESS_BAR_COUNT_MAX)
                // For example, current 3 and max 10 are passed as the two format arguments of
                // progressbar_counter.
                view.findViewById<TextView>(R.id.counterText)?.text = getString(R.string.progressbar_counter, current, max)
            }
            mProgressBar.startAnimation()
        }

        mDialog = dialog
        return dialog
    }

    /**
     * This rewrites only the visible text, not the arguments. A dialog recreated from the
     * arguments would show the starting counts again. getString needs the fragment to be attached.
     */
    fun setCounter(current: Int, max: Int) {
        mDialog?.findViewById<TextView>(R.id.counterText)?.text = getString(R.string.progressbar_counter, current, max)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on every pause means this dialog never stays open while its host is in the
        // background.
        dismiss()
        mDialog = null
    }

    /**
     * Return true to swallow the back press, or false to let the dialog handle it.
     */
    interface IBackPressed {
        fun progressBarBackPressed(): Boolean
    }

    companion object {
        const val ADVANCED_PROGRESS_BAR = "advanced_progress_bar"
        private const val PROGRESS_BAR_COLOR = "progress_bar_color"
        private const val PROGRESS_BAR_COUNT_CURRENT = "progress_bar_current_count"
        private const val PROGRESS_BAR_COUNT_MAX = "progress_bar_max_count"

        /**
         * The values travel in the arguments Bundle, so they are still available when the
         * framework later calls onCreateDialog.
         */
        @JvmStatic fun newInstance(
            @ColorInt color: Int, countCurrent: Int, countMax: Int) =
            AdvancedProgressBarView().apply {
                arguments = Bundle().apply {
                    putInt(PROGRESS_BAR_COLOR, color)
                    putInt(PROGRESS_BAR_COUNT_CURRENT, countCurrent)
                    putInt(PROGRESS_BAR_COUNT_MAX, countMax)
                }
            }
    }

}
