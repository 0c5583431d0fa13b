/*
 * Extension helpers for fragments and activities: toasts, alert dialogs that report the user's
 * choice through IOnLogoutListener or IConfirmDialogListener, keyboard hiding, WebView cookie
 * clearing, and passing results between navigation back-stack entries. checkExit keeps its last
 * press time in the shared Extention object, so every fragment that calls it shares one two-second
 * window. setNavigationResult writes into the previous entry's saved state, and the getters read
 * from the current entry, so the result must be set before popping back.
 */
package com.selverex.tobap.ui.common

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.R

/**
 * Returns true only when the previous unanswered press was under 2000 ms ago. For example, a press
 * at 10000 ms followed by one at 11500 ms exits, but one at 12500 ms shows the toast again and
 * restarts the window. The first call sees backPressedTime 0 and returns false.
 */
fun Fragment.checkExit(): Boolean {
    if (Extention.backPressedTime + 2000 > System.currentTimeMillis()) {
        return true
    } else {
        Toast.makeText(this.context, this.getString(R.string.message_double_back_press), Toast.LENGTH_SHORT).show()
        // The time is recorded only on this branch, so a press that exits leaves the stamp
        // unchanged.
        Extention.backPressedTime = System.currentTimeMillis()
    }

    return false
}

fun Activity.showToast(message: String) {
    showToast(this, message)
}

fun FragmentActivity.showToast(message: String) {
    showToast(this, message)
}

fun Fragment.showToast(message: String) {
    showToast(context, message)
}

/**
 * An empty title leaves the title unset, and OK only dismisses the dialog.
 */
fun Fragment.showAlertDialog(message: String, title: String = "") {
    val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
    if (title.isNotEmpty()) {
        builder.setTitle(title)
    }
    builder
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(this.getString(R.string.button_string_ok)) { _, _ -> }
        .show()
}

/**
 * Both OK and cancelling by back or an outside tap call onLogout, so the dialog cannot be
 * dismissed without it.
 */
fun Fragment.showLogoutDialog(message: String, listener: IOnLogoutListener) {
    val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
    builder
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(this.getString(R.string.button_string_ok)) { _, _ ->
            listener.onLogout()
        }
        .setOnCancelListener {
            listener.onLogout()
        }
        .show()
}

/**
 * OK reports onVersionDeprecated, while cancelling reports onLogout instead.
 */
fun Fragment.showVersionDeprecatedDialog(message: String, listener: IOnLogoutListener) {
    val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
    builder
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(this.getString(R.string.button_string_ok)) { _, _ ->
            listener.onVersionDeprecated()
        }
        .setOnCancelListener {
            listener.onLogout()
        }
        .show()
}

/**
 * With a null listener, every button and cancel just dismiss the dialog.
 */
fun Fragment.showConfirmDialog(title: String = "", message: String, positiveButton: Int, negativeButton: Int, listener: IConfirmDialogListener?) {
    val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
    builder.setMessage(message)
        .setCancelable(true)
        .setPositiveButton(positiveButton) { _, _ ->
            listener?.onDialogPositiveButtonClick()
        }
        .setNegativeButton(negativeButton) { _, _ ->
            listener?.onDialogNegativeButtonClick()
        }
        .setOnCancelListener {
            listener?.onDialogCancelButtonClick()
        }

    // The title is applied after the other options but before show, so it still appears.
    if (title.isNotEmpty()) {
        builder.setTitle(title)
    }

    builder.show()
}

fun AppCompatActivity.showToast(message: String) {
    showToast(this, message)
}

/**
 * Returns false when nothing has focus, because the request needs a focused view's window token.
 * Otherwise it returns the input method manager's result.
 */
fun AppCompatActivity.hideKeyboard(): Boolean {
    this.currentFocus?.let { view ->
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
    return false
}

fun Activity.hideKeyboard(): Boolean {
    this.currentFocus?.let { view ->
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
    return false
}

/**
 * Uses the given view's token rather than the current focus, and returns false when the view is
 * null or the fragment has no activity.
 */
fun Fragment.hideKeyboard(view: View?): Boolean {
    view?.let {
        val inputMethodManager = this.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        return inputMethodManager?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) ?: false
    }
    return false
}

/**
 * API 21 and above clear and flush through CookieManager alone. Older versions wrap removal in
 * CookieSyncManager start, stop and sync calls.
 */
fun WebView.clearCookies() {
    if (Build.VERSION.SDK_INT >= 21) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    } else {
        val cookieSyncMgr = CookieSyncManager.createInstance(this.context)
        cookieSyncMgr.startSync()
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        cookieSyncMgr.stopSync()
        cookieSyncMgr.sync()
    }
}
/**
 * All showToast overloads share this helper, and they use the long duration, unlike checkExit's
 * short toast.
 */
private fun showToast(context: Context?, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}


/**
 * Returns null when there is no current back-stack entry. Otherwise the LiveData emits whenever
 * this key is set on that entry.
 */
fun <T> Fragment.getNavigationResultLiveData(key: String): MutableLiveData<T>? {
    return findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)
}

fun <T> Fragment.getNavigationResult(key: String): T? {
    return findNavController().currentBackStackEntry?.savedStateHandle?.get<T>(key)
}

/**
 * Stores null under the key, so later reads on this entry get null until a new result is set.
 */
fun Fragment.resetNavigationResult(key: String) {
    findNavController().currentBackStackEntry?.savedStateHandle?.set(key, null)
}

/**
 * Writes into the previous entry, so the receiving fragment reads it from its own current entry
 * once this one is popped.
 */
fun <T> Fragment.setNavigationResult(result: T, key: String) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}
