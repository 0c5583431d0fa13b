// Stand-in for the unserved Anko library (org.jetbrains.anko): only the two View helpers the app
// calls (PermissionsUtils: backgroundResource; BindingAdapters: setBackgroundColorResource).
package org.jetbrains.anko

import android.view.View
import androidx.core.content.ContextCompat

/** Write-only: a view does not keep the id of its background resource. */
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource can only be set")
    set(resource) = setBackgroundResource(resource)

fun View.setBackgroundColorResource(colorId: Int) =
    setBackgroundColor(ContextCompat.getColor(context, colorId))
