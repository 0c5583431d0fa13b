/*
 * Compound view pairing a title label with a date text field. Both are inflated from a layout and
 * filled from the title_text, filter_text and hint_text XML attributes. The text property then
 * reads and writes the inner field directly.
 */
package com.selverex.tobap.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.selverex.tobap.R

class ObservationFilterDateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up after inflation; it is the same R.id.text view that init fills with text and hint.
     */
    private val textField: TextView

    // the binding sets the view model's date, which stays null until one is entered or cleared
    var text: String?
        get() = textField.text.toString()
        set(value) {
            textField.text = value
        }

    init {
        // Inflation has to happen before the lookup below, or findViewById would find nothing.
        init(attrs)
        textField = findViewById<TextView>(R.id.text)!!
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.view_observation_filter_date, this)
        // For views created in code, attrs may be null; each getString then returns null and the
        // fields start empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ObservationFilterDateView)

        try {
            val title = typedArray.getString(R.styleable.ObservationFilterDateView_title_text)
            val text = typedArray.getString(R.styleable.ObservationFilterDateView_filter_text)
            val hint = typedArray.getString(R.styleable.ObservationFilterDateView_hint_text)

            findViewById<TextView>(R.id.title)!!.text = title
            findViewById<TextView>(R.id.text)!!.apply {
                this.text = text
                this.hint = hint
            }

        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            typedArray.recycle()
        }
    }
}
