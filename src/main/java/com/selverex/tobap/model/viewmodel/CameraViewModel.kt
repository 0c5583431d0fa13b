/*
 * Turns captured camera photos and videos into previews, thumbnails and observations, and exposes
 * the results through LiveData for the screen. A photo goes through imageCaptured. It is then
 * either published on image4Cropping with an empty name, or passed straight to saveImage, which
 * sets the preview, writes the file through CameraRepository, creates the observation and stores a
 * 200-pixel thumbnail. Videos follow the same split in videoCaptured. Repository work wrapped in
 * launchDataRefresh turns the spinner on, clears errors and turns the spinner off when the work
 * ends. The permission list is computed once at construction and is cleared by
 * onPermissionsGranted.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.utility.NotificationUtils
import com.selverex.tobap.common.utility.PermissionsUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.common.utility.createScaledThumbnail
import com.selverex.tobap.common.utility.createVideoThumbnail
import com.selverex.tobap.common.utility.cropJpeg
import com.selverex.tobap.common.utility.resetExifOrientation
import com.selverex.tobap.db.entity.RecentlyObservation
import com.selverex.tobap.repository.CameraRepository
import com.jpegkit.Jpeg
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraKitVideo
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CameraViewModel(
    application: Application,
    internal val repository: CameraRepository
) : AndroidViewModel(application) {
    /**
     * Every coroutine started through _uiScope is tied to this job, so cancelling it in onCleared
     * stops them all when the ViewModel is cleared.
     */
    private val _viewModelJob  = Job()
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    val observationId               = repository.observationId
    val errors                      = repository.errors

    private val _spinner       = MutableLiveData<Boolean>()
    private var _image          = MutableLiveData<ByteArray?>()
    var readyForDetails         = true
    private var _image4Cropping = MutableLiveData<Pair<ByteArray?, String>?>()
    private val _permissions    = MutableLiveData<ArrayList<String>?>()

    init {
        _permissions.value  = null

        initPermission()
    }

    override fun onCleared() {
        super.onCleared()

        _viewModelJob.cancel()
    }

    fun onResetCreatedObservationId() = repository.resetCreatedObservationId()

    fun onErrorsShown() = repository.resetErrors()


    val spinner: LiveData<Boolean>
        get() = _spinner

    fun refreshSpinnerState() {
        // Assigning the current value again makes observers receive it once more. This is done
        // only while the spinner is true, so a false or unset spinner is left unchanged.
        if (_spinner.value == true) {
            _spinner.value = _spinner.value
        }
    }

    val image: LiveData<ByteArray?>
        get() = _image

    fun onImageGone() {
        _image.value = null
    }

    val image4Cropping: LiveData<Pair<ByteArray?, String>?>
        get() = _image4Cropping

    fun onImageCroppingGone() {
        _image4Cropping.value = null
    }


    fun imageCaptured(image: CameraKitImage) {
        try {
            // The orientation is reset before any crop, so both the crop-out step and the saved
            // bytes use the result of resetExifOrientation.
            var jpegBytes = resetExifOrientation(image.jpeg)
            if (PersistentUtils.cameraImageCropOutEnabled) {
                val jpeg = Jpeg(jpegBytes)

                jpeg.cropJpeg()

                jpegBytes = jpeg.jpegBytes
            }

            if (PersistentUtils.cameraImageCropEnabled) {
                // The value is set inside the Main-dispatched scope, so the assignment runs on the
                // main thread whatever thread calls imageCaptured.
                _uiScope.launch {
                    _image4Cropping.value = Pair(
                        jpegBytes.copyOf(),
                        ""
                    )
                }
            } else
                saveImage(jpegBytes.copyOf(), "")
        } catch (e: IOException) {
            // Only IOException is caught here; any other exception propagates to the caller.
            e.printStackTrace()
        }
    }

    /**
     * An empty name means the bytes are written through the repository and the returned file's
     * name is used. A non-empty name is used as given and nothing is written here.
     */
    fun saveImage(jpegBytes: ByteArray, name: String) {
        var thumbnail: ByteArray
        // Below API N the preview shows the scaled thumbnail; from N onward it shows the full JPEG
        // bytes.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            thumbnail = jpegBytes.createScaledThumbnail(200)

            _uiScope.launch {
                _image.value = thumbnail
            }

        } else {
            _uiScope.launch {
                _image.value = jpegBytes
            }

            thumbnail = jpegBytes.createScaledThumbnail(200)
        }

        var outFileName = if (name.isEmpty())
            repository.saveImage(jpegBytes).name
        else name

        // This call runs on the calling thread and outside launchDataRefresh, so no spinner is
        // shown and errors are not reset.
        repository.createObservation(outFileName)

        _uiScope.launch {
            repository.saveThumbnail(thumbnail, outFileName)
        }
    }

    val videoFile
        get() = repository.getVideoFile()

    fun videoCaptured(video: CameraKitVideo) {
        try {
            // For example, "clip.mp4" becomes "clip.jpg". A name with no dot is kept whole, so
            // "clip" also becomes "clip.jpg".
            val jpegName = "${video.videoFile.name.substringBeforeLast('.')}.jpg"

            val thumbnail = video.videoFile.createVideoThumbnail()
            if (PersistentUtils.cameraVideoCropEnabled) {
                // Unlike imageCaptured, LiveData is set directly here, so LiveData's setValue
                // requires this method to be called on the main thread.
                _image4Cropping.value = Pair(thumbnail, jpegName)
            } else {
                _image.value = thumbnail

                // The full-size thumbnail is shown, while the 200-pixel copy is saved under
                // jpegName.
                val resized = thumbnail.createScaledThumbnail(200)

                repository.saveThumbnail(resized, jpegName)
                _uiScope.launch {
                    launchDataRefresh {
                        repository.createObservationVideo(video.videoFile.path, jpegName)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure in the video path is reported as a FILE error through the repository's
            // error map.
            repository._errors.value = mapOf("server_code" to "FILE")
        }
    }

    fun onCreateTemplateObservation() {
        // The IO coroutine only starts launchDataRefresh. Its own coroutine runs in _uiScope on
        // Main, so the repository call starts on the main thread.
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.createTemplateObservation()
            }
        }
    }

    fun onCreateObservation(mediaList: List<String>) {
        _uiScope.launch(Dispatchers.IO) {
            launchDataRefresh {
                repository.createObservation(mediaList)
            }
        }
    }

    val recentlyObservation: LiveData<List<RecentlyObservation>> = repository.recentlyObservation

    /**
     * Permissions
     */
    val permissions: LiveData<ArrayList<String>?>
        get() = _permissions

    private fun initPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val permissions = ArrayList<String>()

            // The notification request is made at most once: the persisted flag is set even if the
            // user later denies it.
            if (!(NotificationUtils.isNotificationGranted(getApplication())
                        || PersistentUtils.isNotificationPermissionRequested)) {
                permissions.addAll(PermissionsUtils.getNotGrantedNotificationPermissions(getApplication()))

                PersistentUtils.isNotificationPermissionRequested = true
            }

            permissions.addAll(PermissionsUtils.getNotGrantedCameraPermissions(getApplication()))
            permissions.addAll(PermissionsUtils.getNotGrantedAudioPermissions(getApplication()))
            permissions.addAll(PermissionsUtils.getNotGrantedMediaPermissions(getApplication()))
            permissions.addAll(PermissionsUtils.getNotGrantedWritePermissions(getApplication()))

            _permissions.value = permissions
        } else {
            _permissions.value  = null
        }
    }

    fun onPermissionsGranted() {
        _permissions.value  = null
    }

    /**
     * Returns true only when none of the four groups has missing permissions. Notification
     * permissions are not checked here.
     */
    fun checkPermissions() =
        PermissionsUtils.getNotGrantedCameraPermissions(getApplication()).isEmpty() &&
                PermissionsUtils.getNotGrantedAudioPermissions(getApplication()).isEmpty() &&
                PermissionsUtils.getNotGrantedMediaPermissions(getApplication()).isEmpty() &&
                PermissionsUtils.getNotGrantedWritePermissions(getApplication()).isEmpty()

    /**
     * Exceptions from the block are printed and swallowed. The finally clause turns the spinner
     * off on success, failure or cancellation.
     */
    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch() {
            try {
                _spinner.value = true

                repository.resetErrors()

                block()
            } catch (x: Exception) {
                x.printStackTrace()
            } finally {
                _spinner.value = false
            }
        }
    }

}
