/*
 * Sets up one low-importance notification channel, then posts, updates and cancels progress
 * notifications on it, keyed by ids the caller chooses. On Android O and later, every notification
 * here is posted to CHANNEL_ID, so createMainNotificationChannel has to run first. The permission
 * check is delegated to PermissionsUtils.
 */
package com.selverex.tobap.common.utility

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.selverex.tobap.R

object NotificationUtils {
    /**
     * Shared by the channel and by every notification posted here.
     */
    private const val CHANNEL_ID = "com.selverex.tobap.notification.CHANNEL"
    private const val CHANNEL_NAME = "Channel for all app's notifications"
    private const val CHANNEL_DESCRIPTION = "description"

    fun createMainNotificationChannel(context: Context) {
        // Channels exist only from API 26, so on older versions this does nothing; creating an
        // existing channel again only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            mChannel.description = CHANNEL_DESCRIPTION
            mChannel.enableLights(false)
            mChannel.enableVibration(false)
            notificationManager(context)?.createNotificationChannel(mChannel)
        }
    }

    /**
     * Calling again with the same id replaces the earlier notification, so repeated calls advance
     * one bar; max 10 and progress 3 show 30%.
     */
    fun showUploadProgressNotification(
        context: Context,
        message: String,
        title: String,
        max: Int,
        progress: Int,
        id: Int
    ) {
        // On API 26 and later the platform builder sets the channel explicitly; below that,
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager(context)?.notify(
                id,
                Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_baseline_sync_24)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setProgress(max, progress, false)
                    .setChannelId(CHANNEL_ID)
                    .build()
            )
        } else {
            notificationManager(context)?.notify(
                id,
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_baseline_sync_24)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setProgress(max, progress, false)
                    .build()
            )
        }
    }

    /**
     * Pass the same id that was given to showUploadProgressNotification.
     */
    fun removeNotification(context: Context, id: Int) {
        notificationManager(context)?.cancel(id)
    }

    /**
     * Gives null if the service is missing, and callers then skip the call.
     */
    private fun notificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    /**
     * True when PermissionsUtils reports no notification permissions still missing.
     */
    fun isNotificationGranted(context: Context) =
        PermissionsUtils.getNotGrantedNotificationPermissions(context).isEmpty()
}
