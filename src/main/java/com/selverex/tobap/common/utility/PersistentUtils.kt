/*
 * Stores app settings as typed properties backed by the shared preferences from PreferenceUtils.
 * Each getter reads one key and supplies a default when the key is absent. Each setter writes that
 * one key through a new editor and commits it. The first seven key constants are public so other
 * code can name the keys, and the rest are private. clearSettings and resetUrl each remove one key
 * so that its getter falls back to its default, and resetAuthentication hands off to AuthUtils.
 */
package com.selverex.tobap.common.utility

import java.util.Date

object PersistentUtils {

    const val BASE_URL = "2bap_base_url"
    const val PROFILES_RETURN_URL = "2bap_profiles_return_url"
    const val REPORTS_RETURN_URL = "2bap_reports_return_url"
    const val LEARNERS_RETURN_URL = "2bap_learners_return_url"
    const val CLIENT_WEB_APP_URL = "2bap_client_web_app_url"
    const val DEVICE_NAME = "2bap_device_name"
    const val INSTALLATION_ID = "2bap_installation_id"

    private const val START_BACKGROUND_TIME = "2bap_start_background_time"
    private const val SELECTED_GROUP_ID = "2bap_selected_group_id"
    private const val DB_IS_UPDATED_FOR_TAGS = "db.is.updated.for.tags"
    private const val VIDEO_PRESET = "2bap_video_preset"
    private const val CAMERA_FLASH_MODE = "camera.flash.mode"
    private const val CAMERA_FACE_MODE = "camera.face.mode"
    private const val CAMERA_IMAGE_CROP_ENABLED = "camera.image.crop.enabled"
    private const val CAMERA_IMAGE_CROP_OUT_ENABLED = "camera.image.crop.out.enabled"
    private const val CAMERA_VIDEO_CROP_ENABLED = "camera.video.crop.enabled"

    private const val IS_NOTIFICATION_PERMISSION_REQUESTED =
        "is.notification.permission.requested"

    var isDbUpdatedForTags: Boolean
        get() = PreferenceUtils.prefs.getBoolean(DB_IS_UPDATED_FOR_TAGS, false)
        set(state) {
            // commit() writes synchronously before returning, so a read right after a set sees the
            // new value; every setter in this object commits the same way.
            PreferenceUtils.editor.putBoolean(DB_IS_UPDATED_FOR_TAGS, state).commit()
        }

    var cameraFlashMode: Int
        get() = PreferenceUtils.prefs.getInt(CAMERA_FLASH_MODE, 2)
        set(mode) {
            PreferenceUtils.editor.putInt(CAMERA_FLASH_MODE, mode).commit()
        }

    var cameraFaceMode: Int
        get() = PreferenceUtils.prefs.getInt(CAMERA_FACE_MODE, 0)
        set(mode) {
            PreferenceUtils.editor.putInt(CAMERA_FACE_MODE, mode).commit()
        }

    var cameraImageCropEnabled: Boolean
        get() = PreferenceUtils.prefs.getBoolean(CAMERA_IMAGE_CROP_ENABLED, false)
        set(mode) {
            PreferenceUtils.editor.putBoolean(CAMERA_IMAGE_CROP_ENABLED, mode).commit()
        }

    var cameraImageCropOutEnabled: Boolean
        get() = PreferenceUtils.prefs.getBoolean(CAMERA_IMAGE_CROP_OUT_ENABLED, false)
        set(mode) {
            PreferenceUtils.editor.putBoolean(CAMERA_IMAGE_CROP_OUT_ENABLED, mode).commit()
        }

    var cameraVideoCropEnabled: Boolean
        get() = PreferenceUtils.prefs.getBoolean(CAMERA_VIDEO_CROP_ENABLED, false)
        set(mode) {
            PreferenceUtils.editor.putBoolean(CAMERA_VIDEO_CROP_ENABLED, mode).commit()
        }

    var profilesReturnURL: String
        get() = PreferenceUtils.prefs.getString(PROFILES_RETURN_URL, "")!!
        set(url) {
            PreferenceUtils.editor.putString(PROFILES_RETURN_URL, url).commit()
        }

    var reportsReturnURL: String
        get() = PreferenceUtils.prefs.getString(REPORTS_RETURN_URL, "")!!
        set(url) {
            PreferenceUtils.editor.putString(REPORTS_RETURN_URL, url).commit()
        }

    var learnersReturnURL: String
        get() = PreferenceUtils.prefs.getString(LEARNERS_RETURN_URL, "")!!
        set(url) {
            PreferenceUtils.editor.putString(LEARNERS_RETURN_URL, url).commit()
        }

    var clientWebAppUrl: String
        get() = PreferenceUtils.prefs.getString(CLIENT_WEB_APP_URL, "")!!
        set(url) {
            PreferenceUtils.editor.putString(CLIENT_WEB_APP_URL, url).commit()
        }

    var videoPreset: String
        get() = PreferenceUtils.prefs.getString(VIDEO_PRESET, "")!!
        set(mode) {
            PreferenceUtils.editor.putString(VIDEO_PRESET, mode).commit()
        }

    var baseUrl: String
        get() = PreferenceUtils.prefs.getString(BASE_URL, "https://api.backend-service.example")!!
        set(url) {
            PreferenceUtils.editor.putString(BASE_URL, url).commit()
        }

    var deviceName: String
        get() = PreferenceUtils.prefs.getString(DEVICE_NAME, getMyDeviceName())!!
        set(name) {
            PreferenceUtils.editor.putString(DEVICE_NAME, name).commit()
        }

    var installationId: String
        get() = PreferenceUtils.prefs.getString(INSTALLATION_ID, "")!!
        set(id) {
            PreferenceUtils.editor.putString(INSTALLATION_ID, id).commit()
        }

    var startBackgroundTime: Long
        get() = PreferenceUtils.prefs.getLong(START_BACKGROUND_TIME, Date().time)
        set(time) {
            PreferenceUtils.editor.putLong(START_BACKGROUND_TIME, time).commit()
        }

    var selectedGroupId: Int
        get() = PreferenceUtils.prefs.getInt(SELECTED_GROUP_ID, -1)
        set(id) {
            PreferenceUtils.editor.putInt(SELECTED_GROUP_ID, id).commit()
        }

    var isNotificationPermissionRequested: Boolean
        get() = PreferenceUtils.prefs.getBoolean(IS_NOTIFICATION_PERMISSION_REQUESTED, false)
        set(value) {
            PreferenceUtils.editor.putBoolean(
                IS_NOTIFICATION_PERMISSION_REQUESTED,
                value
            ).commit()
        }

    fun clearSettings() {
        // Only the selected group id is removed; all other keys keep their values.
        PreferenceUtils.editor.remove(SELECTED_GROUP_ID).commit()
    }

    fun resetUrl() {
        // After this, baseUrl reads the built-in default again.
        PreferenceUtils.editor.remove(BASE_URL).commit()
    }

    fun resetAuthentication() {
        // No key of this object is touched here; the work is done entirely by AuthUtils.
        AuthUtils.clearAuthentication()
    }
}
