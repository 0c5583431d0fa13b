/*
 * Callbacks that receive the positive, negative or cancel outcome of showConfirmDialog.
 */
package com.selverex.tobap.ui.common

interface IConfirmDialogListener {
    fun onDialogPositiveButtonClick()
    fun onDialogNegativeButtonClick()
    fun onDialogCancelButtonClick()
}
