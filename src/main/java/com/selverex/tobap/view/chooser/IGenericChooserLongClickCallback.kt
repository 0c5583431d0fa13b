/*
 * Long-press handler that receives the pressed chooser item and returns a Boolean.
 */
package com.selverex.tobap.view.chooser

interface IGenericChooserLongClickCallback {

    fun onLongClick(item: IGenericChooserItem): Boolean
}
