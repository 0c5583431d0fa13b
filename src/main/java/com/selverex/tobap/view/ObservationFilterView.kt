/*
 * Compound view showing a title label and a text value, inflated from a layout and filled from the
 * title_text and filter_text XML attributes. setText replaces the value afterwards; the value
 * cannot be read back through this class.
 */
package com.selverex.tobap.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.selverex.tobap.R

class ObservationFilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in the init block after inflation; it is the same R.id.text view that init fills
     * from filter_text.
     */
    private val textField: TextView

    fun setText(text: String) {
        textField.text = text
    }

    init {
        init(attrs)
        // Must follow init, since the view exists only after inflation.
        textField = findViewById<TextView>(R.id.text)!!
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.view_observation_filter, this)
        // With null attrs, each getString returns null and both texts start empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ObservationFilterView)

        try {
            val title = typedArray.getString(R.styleable.ObservationFilterView_title_text)
            val text = typedArray.getString(R.styleable.ObservationFilterView_filter_text)

            findViewById<TextView>(R.id.title)!!.text = title
            findViewById<TextView>(R.id.text)!!.apply {
                this.text = text
            }

        } finally {
            // Released in finally even if reading an attribute throws.
            typedArray.recycle()
        }
    }
}
