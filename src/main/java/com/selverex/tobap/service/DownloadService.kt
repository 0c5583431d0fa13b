/*
 * Runs dictionary downloads and the observation-list refresh one at a time on an IntentService
 * worker thread, each chosen by the intent's action string. Callers go through startAction, which
 * puts the action and a notification flag on the intent. onStartCommand drops any action already
 * queued or running, using the mActions list shared across instances and guarded by SEMAPHORE.
 * onHandleIntent then calls the matching repository method and, if allowed, sends a local
 * "downloaded" broadcast. It then frees the action so it can be queued again.
 */
package com.selverex.tobap.service

import android.app.IntentService
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.repository.DictionaryRepository
import com.selverex.tobap.repository.ObservationListRepository
import java.util.concurrent.Semaphore
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

/**
 * IntentService hands each accepted intent to onHandleIntent on one background thread, in arrival
 * order, so two downloads never run at once inside one service instance.
 */
class DownloadService : IntentService("DownloadService") {

    /**
     * Both repositories are injected lazily by Koin, so they are resolved on first use in
     * handleActionDownload rather than at construction.
     */
    private val repository: DictionaryRepository by inject()
    private val obsListRepository: ObservationListRepository by inject()

    @Deprecated("Deprecated in Java")
    override fun onDestroy() {
        super.onDestroy()
        // only logs; no state is released here, and mActions lives in the companion, so it
        // outlives this instance.
        Logger.d("DownloadService is destroyed")
    }

    @Deprecated("Deprecated in Java")
    override fun onCreate() {
        super.onCreate()
        Logger.d("DownloadService is created")
    }

    //an action that is already queued or running is not queued again
    @Deprecated("Deprecated in Java")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // needed stays false for a duplicate, which keeps the intent out of the IntentService
        // queue entirely.
        var needed = false

        // onStartCommand runs on the main thread while handleActionDownload edits mActions on the
        // worker thread, so both take the same one-permit semaphore around every list access.
        SEMAPHORE.acquire()
        // a null intent becomes the string "null" through toString, so it is tracked like any
        // other action; e.g. calling startAction twice with ACTION_DOWNLOAD_LEARNERS finds the
        // second one already listed.
        if(!mActions.contains(intent?.action.toString())) {
            needed = true
            mActions.add(intent?.action.toString())
        }
        SEMAPHORE.release()

        // only the super call queues the intent for onHandleIntent; the duplicate path returns
        // START_NOT_STICKY without queueing anything.
        return if(needed) {
            return super.onStartCommand(intent, flags, startId)
        } else {
            Service.START_NOT_STICKY
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        // the same toString conversion as in onStartCommand is used, so the string removed later
        // matches the one that was added.
        val currentAction = intent?.action.toString()

        // shouldContinue is read once per intent, so clearing it stops work before the next intent
        // starts, not during a download in progress.
        if(!shouldContinue) {
            //clear the action list
            SEMAPHORE.acquire()
            // clearing every tracked action here, rather than removing just this one, lets any
            // action be started again later even though its download never ran.
            mActions.clear()
            SEMAPHORE.release()

            stopSelf()
        } else {

            // the flag defaults to true when the extra is missing, so broadcasts are sent unless a
            // caller explicitly passes false.
            val enabled = intent!!.getBooleanExtra(NOTIFICATION_ENABLED, true)
            handleActionDownload(currentAction, enabled)
        }
    }

    /**
     * runBlocking keeps the worker thread waiting until the suspend repository call returns, which
     * keeps the one-at-a-time order of IntentService.
     */
    private fun handleActionDownload(action: String, notificationEnabled: Boolean) {
        runBlocking {
            try {
                // an action with no matching branch does nothing and sends no broadcast, but it
                // still reaches the removal below.
                when (action) {
                    ACTION_DOWNLOAD_ORG_SETTINGS -> {
                        repository.getOrgSettings()
                        // each branch broadcasts only after its repository call returns normally;
                        // if the call throws, the catch below skips the broadcast.
                        sendNotification(ACTION_ORG_SETTINGS_DOWNLOADED, notificationEnabled)
                    }

                    ACTION_DOWNLOAD_FRAMEWORK_CATEGORIES -> {
                        repository.getFrameworkCategories()
                        sendNotification(
                            ACTION_FRAMEWORK_CATEGORIES_DOWNLOADED,
                            notificationEnabled
                        )
                    }

                    ACTION_DOWNLOAD_FRAMEWORKS -> {
                        repository.getFrameworks()
                        sendNotification(ACTION_FRAMEWORKS_DOWNLOADED, notificationEnabled)
                    }

                    ACTION_DOWNLOAD_LEARNERS -> {
                        repository.getLearners()
                        sendNotification(ACTION_LEARNERS_DOWNLOADED, notificationEnabled)
                    }

                    ACTION_DOWNLOAD_OBJECTIVES -> {
                        repository.getObjectives()
                        sendNotification(ACTION_OBJECTIVES_DOWNLOADED, notificationEnabled)
                    }

                    ACTION_DOWNLOAD_ORGANISATION_USERS -> {
                        repository.getOrganisationUsers()
                        sendNotification(ACTION_ORGANISATION_USERS_DOWNLOADED, notificationEnabled)
                    }

                    ACTION_DOWNLOAD_SCHOOL_CLASSESS -> {
                        repository.getClasses()
                        sendNotification(ACTION_SCHOOL_CLASSESS_DOWNLOADED, notificationEnabled)
                    }

                    ACTION_DOWNLOAD_SCHOOL_NOTES -> {
                        repository.getSchoolNotes()
                        sendNotification(ACTION_SCHOOL_NOTES_DOWNLOADED, notificationEnabled)
                    }

                    ACTION_DOWNLOAD_KEYWORD_GROUPS -> {
                        repository.getKeywordGroups()
                        sendNotification(ACTION_KEYWORD_GROUPS_DOWNLOADED, notificationEnabled)
                    }

                    ACTION_UPDATE_OBSERVATIONS -> {
                        // only teachers get their own userId as a single-element list in this
                        // argument; every other argument is null except the trailing 1, and the
                        // lambda gives the repository a call to deleteObservations.
                        obsListRepository.updateObservationList(
                            null,
                            null,
                            if (AuthUtils.isTeacher) listOf(AuthUtils.userId) else null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            1
                        ) { obsListRepository.deleteObservations() }
                        sendNotification(ACTION_OBSERVATIONS_UPDATED, notificationEnabled)
                    }
                    ACTION_DOWNLOAD_OBJECTIVE_LEVELS -> {
                        repository.getObjectiveLevels()
                        sendNotification(ACTION_OBJECTIVE_LEVELS_DOWNLOADED, notificationEnabled)
                    }

                    ACTION_DOWNLOAD_SCHOOL_TAGS -> {
                        repository.getSchoolTags()
                        sendNotification(ACTION_SCHOOL_TAGS_DOWNLOADED, notificationEnabled)
                    }
                }
            } catch (e: Exception) {
            }
        }

        // removal runs after runBlocking whether the branch succeeded, threw or matched nothing,
        // so the same action can be queued again; e.g. a second ACTION_DOWNLOAD_LEARNERS is
        // accepted once this line has run.
        SEMAPHORE.acquire()
        mActions.remove(action)
        SEMAPHORE.release()
    }

    /**
     * LocalBroadcastManager delivers only to receivers in this process, and the intent carries
     * just the completion action, with no data or error detail.
     */
    private fun sendNotification(notification: String, notificationEnabled: Boolean) {
        if (notificationEnabled) {
            val localIntent = Intent(notification)
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
        }
    }

    /**
     * the companion holds the shared state, so it is the same for every instance of the service.
     */
    companion object {
        @JvmStatic
        fun startAction(
            context: Context?,
            actionType: String?,
            notificationEnabled: Boolean = true
        ) {
            // a null context or action type is ignored silently, with no service start and no
            // error.
            if (context != null && actionType != null) {
                val intent = Intent(context, DownloadService::class.java).apply {
                    action = actionType
                    putExtra(NOTIFICATION_ENABLED, notificationEnabled)
                }
                context.startService(intent)
            }
        }

        //lock to edit the mActions list
        private val SEMAPHORE = Semaphore(1)

        /**
         * holds each action string that is queued or running; the contains check in onStartCommand
         * keeps every entry unique.
         */
        private val mActions = mutableListOf<String>()

        /**
         * request actions are private, so only this class builds intents with them.
         */
        private const val ACTION_DOWNLOAD_ORG_SETTINGS =
            "com.selverex.tobap.android.services.action.download.organisation.settings"
        private const val ACTION_DOWNLOAD_FRAMEWORK_CATEGORIES =
            "com.selverex.tobap.android.services.action.download.framework.categories"
        private const val ACTION_DOWNLOAD_FRAMEWORKS =
            "com.selverex.tobap.android.services.action.download.frameworks"
        private const val ACTION_DOWNLOAD_LEARNERS =
            "com.selverex.tobap.android.services.action.download.learners"
        private const val ACTION_DOWNLOAD_OBJECTIVES =
            "com.selverex.tobap.android.services.action.download.objectives"
        private const val ACTION_DOWNLOAD_OBJECTIVE_LEVELS =
            "com.selverex.tobap.android.services.action.download.objective.levels"
        private const val ACTION_DOWNLOAD_ORGANISATION_USERS =
            "com.selverex.tobap.android.services.action.download.organisation.users"
        private const val ACTION_DOWNLOAD_SCHOOL_CLASSESS =
            "com.selverex.tobap.android.services.action.download.school.classes"
        private const val ACTION_DOWNLOAD_SCHOOL_NOTES =
            "com.selverex.tobap.android.services.action.download.school.notes"
        private const val ACTION_DOWNLOAD_KEYWORD_GROUPS =
            "com.selverex.tobap.android.services.action.download.keyword.groups"
        private const val ACTION_DOWNLOAD_SCHOOL_TAGS =
            "com.selverex.tobap.android.services.action.download.school.tags"

        private const val ACTION_UPDATE_OBSERVATIONS =
            "com.selverex.tobap.android.services.action.update.observations"
        /**
         * completion actions are public so receivers outside the class can register for them with
         * LocalBroadcastManager.
         */
        const val ACTION_SCHOOL_TAGS_DOWNLOADED =
            "com.selverex.tobap.android.services.action.school.tags.downloaded"

        const val ACTION_OBSERVATIONS_UPDATED =
            "com.selverex.tobap.android.services.action.observations.updated"
        const val ACTION_ORG_SETTINGS_DOWNLOADED =
            "com.selverex.tobap.android.services.action.organisation.settings.downloaded"
        const val ACTION_FRAMEWORK_CATEGORIES_DOWNLOADED =
            "com.selverex.tobap.android.services.action.framework.categories.downloaded"
        const val ACTION_FRAMEWORKS_DOWNLOADED =
            "com.selverex.tobap.android.services.action.frameworks.downloaded"
        const val ACTION_LEARNERS_DOWNLOADED =
            "com.selverex.tobap.android.services.action.learners.downloaded"
        const val ACTION_OBJECTIVES_DOWNLOADED =
            "com.selverex.tobap.android.services.action.objectives.downloaded"
        const val ACTION_OBJECTIVE_LEVELS_DOWNLOADED =
            "com.selverex.tobap.android.services.action.objective.levels.downloaded"
        const val ACTION_ORGANISATION_USERS_DOWNLOADED =
            "com.selverex.tobap.android.services.action.organisation.users.downloaded"
        const val ACTION_SCHOOL_CLASSESS_DOWNLOADED =
            "com.selverex.tobap.android.services.action.school.classes.downloaded"
        const val ACTION_SCHOOL_NOTES_DOWNLOADED =
            "com.selverex.tobap.android.services.action.school.notes.downloaded"
        const val ACTION_KEYWORD_GROUPS_DOWNLOADED =
            "com.selverex.tobap.android.services.action.keyword.groups.downloaded"


        /**
         * this is the extra key read in onHandleIntent; it is not a broadcast action.
         */
        const val NOTIFICATION_ENABLED =
            "com.selverex.tobap.android.services.notification.enabled"

        @Volatile
        var shouldContinue = true

        /**
         * maps each completion broadcast to the request action that sends it, e.g.
         * ACTION_LEARNERS_DOWNLOADED to ACTION_DOWNLOAD_LEARNERS; because the request constants
         * are private, this public map is how other code gets them from this class.
         */
        val action = hashMapOf(
            ACTION_ORG_SETTINGS_DOWNLOADED to ACTION_DOWNLOAD_ORG_SETTINGS,
            ACTION_FRAMEWORK_CATEGORIES_DOWNLOADED to ACTION_DOWNLOAD_FRAMEWORK_CATEGORIES,
            ACTION_FRAMEWORKS_DOWNLOADED to ACTION_DOWNLOAD_FRAMEWORKS,
            ACTION_LEARNERS_DOWNLOADED to ACTION_DOWNLOAD_LEARNERS,
            ACTION_OBJECTIVES_DOWNLOADED to ACTION_DOWNLOAD_OBJECTIVES,
            ACTION_OBJECTIVE_LEVELS_DOWNLOADED to ACTION_DOWNLOAD_OBJECTIVE_LEVELS,
            ACTION_ORGANISATION_USERS_DOWNLOADED to ACTION_DOWNLOAD_ORGANISATION_USERS,
            ACTION_SCHOOL_CLASSESS_DOWNLOADED to ACTION_DOWNLOAD_SCHOOL_CLASSESS,
            ACTION_SCHOOL_NOTES_DOWNLOADED to ACTION_DOWNLOAD_SCHOOL_NOTES,
            ACTION_KEYWORD_GROUPS_DOWNLOADED to ACTION_DOWNLOAD_KEYWORD_GROUPS,
            ACTION_OBSERVATIONS_UPDATED to ACTION_UPDATE_OBSERVATIONS,
            ACTION_SCHOOL_TAGS_DOWNLOADED to ACTION_DOWNLOAD_SCHOOL_TAGS,
        )

    }
}
