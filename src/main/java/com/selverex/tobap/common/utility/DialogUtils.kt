/*
 * Shows alert dialogs built from string resources, with an optional title; both public methods
 * share getDialogBuilder, which applies the light AppCompat alert theme and an OK button with no
 * listener, so tapping it only closes the dialog.
 */
package com.selverex.tobap.common.utility

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import com.selverex.tobap.R

object DialogUtils {

    fun showMessageWithOkButton(context: Context, @StringRes messageId: Int){
        val dialogBuilder = getDialogBuilder(context, messageId)
        dialogBuilder.create().show()
    }

    fun showMessageWithOkButton(context: Context, @StringRes messageId: Int, @StringRes titleStringId: Int){
        val dialogBuilder = getDialogBuilder(context, messageId)
        // The title is set on the shared builder only here, so the two-argument version shows no
        // title.
        dialogBuilder.setTitle(titleStringId)
        dialogBuilder.create().show()
    }

    private fun getDialogBuilder(context: Context, @StringRes messageId: Int): AlertDialog.Builder{
        val dialogBuilder =
            AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
        dialogBuilder.setMessage(messageId)
        dialogBuilder.setPositiveButton(R.string.button_string_ok, null)
        return dialogBuilder
    }
}
