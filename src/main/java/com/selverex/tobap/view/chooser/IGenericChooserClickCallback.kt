/*
 * Row tap handler that the chooser dialogs implement and pass to their adapters.
 */
package com.selverex.tobap.view.chooser

interface IGenericChooserClickCallback {

    fun onClick(item: IGenericChooserItem, position: Int)
}
