/*
 * Runtime permission helpers for fragments. Each per-group getter returns the permissions that the
 * running Android version needs and the app has not yet been granted. checkPermission merges these
 * groups into one request. showNoPermissionSnackbar shows a styled message whose button opens this
 * app's system settings page. The version checks choose the permission names, so the same call
 * asks for storage access on older releases and for per-type media access from Tiramisu on.
 */
package com.selverex.tobap.common.utility

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.selverex.tobap.R
import com.google.android.material.snackbar.Snackbar

import org.jetbrains.anko.backgroundResource

object PermissionsUtils {

    /**
     * Returns true when nothing is missing or the device is below Marshmallow. Otherwise it
     * launches the request with actionType as the request code, so the fragment's result callback
     * receives that same code, and returns false. For example, on Tiramisu with actionType 1003,
     * camera not granted and only images granted, the request is CAMERA plus READ_MEDIA_VIDEO. No
     * write permission is added, because that group is empty above Pie.
     */
    fun checkPermission(fragment: Fragment, actionType: Int): Boolean {
        var permissionsGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionsRequired = ArrayList<String>()

            when (actionType) {
                // camera and media
                1003 -> {
                    permissionsRequired.addAll(getNotGrantedCameraPermissions(fragment.requireContext()))
                }
                // camera, audio and media
                1004 -> {
                    permissionsRequired.addAll(getNotGrantedCameraPermissions(fragment.requireContext()))
                    permissionsRequired.addAll(getNotGrantedAudioPermissions(fragment.requireContext()))
                }
            }

            // The media and write groups are added for every actionType, including values that the
            // when does not list.
            permissionsRequired.addAll(getNotGrantedMediaPermissions(fragment.requireContext()))
            permissionsRequired.addAll(getNotGrantedWritePermissions(fragment.requireContext()))

            if (permissionsRequired.isNotEmpty()) {
                permissionsGranted = false
                fragment.requestPermissions(permissionsRequired.toTypedArray(), actionType)
            }
        }
        return permissionsGranted
    }

    /**
     * Colour, caps and a bold typeface are applied to the snackbar's own text and action views,
     * found by id. The action opens the settings page and then shows a toast asking the user to
     * grant the permissions.
     */
    fun showNoPermissionSnackbar(fragment: Fragment) {
        val snackbar = Snackbar.make(
            fragment.requireView(),
            fragment.getString(R.string.info_message_no_permissions),
            Snackbar.LENGTH_LONG
        )

        val sbView = snackbar.view
        sbView.backgroundResource = R.color.colorSnackbarBackground
        val textView =
            sbView.findViewById<View>(com.selverex.tobap.R.id.snackbar_text) as TextView
        textView.setTextColor(Color.BLACK)
        textView.setAllCaps(true)

        val actionButton =
            sbView.findViewById<View>(com.selverex.tobap.R.id.snackbar_action) as TextView
        actionButton.setTextColor(Color.BLACK)
        actionButton.setAllCaps(true)
        actionButton.setTypeface(null, Typeface.BOLD)

        snackbar.setAction(fragment.getString(R.string.button_string_settings)) {
            openApplicationSettings(fragment)
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.info_message_grant_permissions),
                Toast.LENGTH_SHORT
            ).show()
        }

        snackbar.show()
    }

    private fun openApplicationSettings(fragment: Fragment) {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri =
            Uri.parse("package:${fragment.requireActivity().packageName}")
        intent.data = uri
        fragment.startActivityForResult(intent, 1)
    }

    /**
     * Keeps, in input order, the permissions that the context has not been granted; an empty input
     * gives an empty list.
     */
    private fun getNotGrantedPermissions(
        context: Context,
        permissions: List<String>
    ): ArrayList<String> {
        return ArrayList(permissions.filter {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) != PackageManager.PERMISSION_GRANTED
        })
    }

    /**
     * Below Marshmallow neither branch runs, and the result is empty.
     */
    fun getNotGrantedMediaPermissions(context: Context): List<String> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getNotGrantedPermissions(context, listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            ))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getNotGrantedPermissions(
                context, listOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            )
        }
        return emptyList()
    }

    fun getNotGrantedWritePermissions(context: Context): List<String> {
        // Write access is asked for only from Marshmallow through Pie; on later versions this
        // returns an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            return getNotGrantedPermissions(
                context, listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            )
        return emptyList()
    }

    fun getNotGrantedCameraPermissions(context: Context): List<String> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getNotGrantedPermissions(context, listOf(Manifest.permission.CAMERA))
        }
        return emptyList()
    }

    fun getNotGrantedNotificationPermissions(context: Context): List<String> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getNotGrantedPermissions(context, listOf(Manifest.permission.POST_NOTIFICATIONS))
        }
        return emptyList()
    }

    /**
     * This has no version check, so RECORD_AUDIO is checked on every release.
     */
    fun getNotGrantedAudioPermissions(context: Context): ArrayList<String> {
        return getNotGrantedPermissions(
            context, listOf(
                Manifest.permission.RECORD_AUDIO
            )
        )
    }
}
