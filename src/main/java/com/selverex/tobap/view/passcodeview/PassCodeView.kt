/*
 * Builds a vertical layout in code, with a dot row above a three-column keypad grid. Each key
 * press goes through onKey, which updates mPassCode, clears the error state, redraws the dots and
 * only then notifies the listener. setPassCode and setError only redraw and never notify.
 */
package com.selverex.tobap.view.passcodeview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selverex.tobap.R

/**
 * PIN entry with its own keypad: a row of dots shows how many digits of the pin_code_length are
 * typed, and the keys 0-9 and delete edit the code. The listener hears each change the user makes.
 */
class PassCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The most digits the code can hold, and also the total number of dots drawn.
     */
    private val mLength = resources.getInteger(R.integer.pin_code_length)
    private val mDots = TextView(context)
    private var mPassCode = ""
    private var mIsError = false
    private var mListener: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        mDots.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        mDots.letterSpacing = 0.3f
        mDots.gravity = Gravity.CENTER
        addView(mDots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val keypad = GridLayout(context)
        keypad.columnCount = 3
        // Twelve keys fill four rows of three; the empty key is a disabled spacer, so 0 sits under
        // 8 and delete under 9.
        val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE)
        keys.forEach { key ->
            val button = Button(context)
            button.text = key
            button.isEnabled = key.isNotEmpty()
            button.setOnClickListener { onKey(key) }
            keypad.addView(button)
        }
        addView(keypad, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        showDots()
    }

    fun setPassCode(passCode: String) {
        // Longer input is cut to its first mLength characters; unlike a key press, this neither
        // notifies the listener nor clears an error.
        mPassCode = passCode.take(mLength)
        showDots()
    }

    fun setOnTextChangeListener(listener: (String) -> Unit) {
        mListener = listener
    }

    fun removeOnTextChangeListener() {
        mListener = null
    }

    /**
     * Shows the dots in the error colour until the next key.
     */
    fun setError(isError: Boolean) {
        mIsError = isError
        showDots()
    }

    private fun onKey(key: String) {
        val passCode = when {
            // Delete on an empty code gives an empty code, which is still accepted and passed to
            // the listener.
            key == KEY_DELETE -> mPassCode.dropLast(1)
            // A digit beyond the length returns early with no redraw and no notification: with
            // length 4 and "1234" typed, a fifth key changes nothing.
            mPassCode.length < mLength -> mPassCode + key
            else -> return
        }
        // Any accepted key clears an error set by setError.
        mIsError = false
        mPassCode = passCode
        showDots()
        mListener?.invoke(passCode)
    }

    private fun showDots() {
        // With length 4 and "12" typed, this gives ●●○○.
        mDots.text = DOT_FILLED.repeat(mPassCode.length) + DOT_EMPTY.repeat(mLength - mPassCode.length)
        mDots.setTextColor(
            if (mIsError) ContextCompat.getColor(context, android.R.color.holo_red_dark)
            else ContextCompat.getColor(context, R.color.theme_blue)
        )
    }

    private companion object {
        const val KEY_DELETE = "⌫"
        const val DOT_FILLED = "●"
        const val DOT_EMPTY = "○"
    }
}
