/*
 * Contract for a chooser entry: a fixed id, an editable name and a selection flag.
 */
package com.selverex.tobap.view.chooser

interface IGenericChooserItem {
    val id: Long
    var name: String
    var isSelected: Boolean
}
