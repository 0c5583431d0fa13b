package com.selverex.tobap.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A control drawn by its background (the camera switch) that the camera screen turns with the
 * device orientation through its rotation.
 */
class OrientationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
