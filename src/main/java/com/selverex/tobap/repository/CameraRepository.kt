/*
 * Turns captured or picked media into stored observations and publishes the new observation id.
 * Camera output is written through ICameraDao. Every creation path builds its row with
 * createObservationEntity, inserts it, links MediaEntity rows to the returned id, and posts that
 * id to observationId from a worker thread. Callers observe observationId and call
 * resetCreatedObservationId once they have consumed the id. Picked files are first copied into app
 * folders by duplicateMedia and get a 200-pixel thumbnail from createThumbnail before any row is
 * written.
 */
package com.selverex.tobap.repository

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.selverex.tobap.AppExecutors
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.FilesUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.common.utility.createScaledThumbnail
import com.selverex.tobap.common.utility.createVideoThumbnail
import com.selverex.tobap.common.utility.fillAccountData
import com.selverex.tobap.common.utility.updateOrientation
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AccountDao
import com.selverex.tobap.db.dao.LearnerDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.OrganisationSettingsDao
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.db.entity.ObservationLearnerEntity
import com.selverex.tobap.db.entity.RecentlyObservation
import com.selverex.tobap.db.entity.defaultObservationEntity
import com.selverex.tobap.db.file.ICameraDao
import com.selverex.tobap.model.domain.MediaTypes
import com.selverex.tobap.model.domain.ParentSubmissionStatus
import com.selverex.tobap.model.domain.getAccount
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * Database and DAO work runs off the main thread, either on appExecutors.diskIO() or inside
 * withContext(dispatchers.io()), so callers can invoke these methods from UI code.
 */
class CameraRepository (
    private val context: Context,
    private val database: AppDatabase,
    private val cameraDao: ICameraDao,
    private val mediaDao: MediaDao,
    private val observationDao: ObservationDao,
    private val accountDao: AccountDao,
    private val learnerDao: LearnerDao,
    private val observationLearnerDao: ObservationLearnerDao,
    private val orgSettingsDao: OrganisationSettingsDao,
    private val appExecutors: AppExecutors,
    private val dispatchers: DispatcherProvider
) {

    val _errors = MutableLiveData<Map<String, String>>()
    val errors: LiveData<Map<String, String>>
    get() = _errors

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun resetErrors() {_errors.value = null}

    private val _observationId = MutableLiveData<Long>()
    val observationId: LiveData<Long>
        get() = _observationId

    /**
     * LiveData hands its latest value to each new observer, so clearing it stops a later observer
     * from receiving an id that was already handled.
     */
    fun resetCreatedObservationId() {_observationId.value = null}

    val observer: Observer<List<String>> = Observer {}

    // Keeps only the last entry for each observation id
    val recentlyObservation: LiveData<List<RecentlyObservation>>
    get() = mediaDao.getRecentlyObservation().map {
        // Each read of the property maps the DAO query afresh and returns a new LiveData, so
        // observers should keep a single instance.
        var list: MutableList<RecentlyObservation> = arrayListOf()
        list.addAll(it)

        var observationIds = arrayListOf<Long>()
        // Walking from the end keeps the last occurrence of each id, and removals do not shift the
        // positions still to be visited. For example, ids [5, 7, 5] become [7, 5].
        for (i in list.size - 1 downTo 0) {
            val recentlyObservation = list[i]
            val id = recentlyObservation.observationId
            if (observationIds.contains(id)) {
                list.remove(recentlyObservation)
            } else {
                observationIds.add(id)
            }
        }
        list
    }

    fun saveImage(image: ByteArray): File {
        return cameraDao.saveImage(context, image)
    }

    fun saveThumbnail(image: ByteArray, fileName: String): LiveData<Boolean> {
        // The mapped result emits true each time the DAO's LiveData emits, whatever value the DAO
        // emitted.
        return cameraDao.saveThumbnail(context, image, fileName).switchMap {
            val data = MutableLiveData<Boolean>()
            data.value = true
            data
        }
    }

    fun getVideoFile(): File {
        return cameraDao.getVideoFile(context)
    }

    /**
     * Runs as one transaction on the disk executor, so the observation, the learner link and the
     * media row are stored together. The media paths reuse fileName under both the Pictures folder
     * and the Thumbnails folder, so the thumbnail must have been saved under the same name.
     */
    fun createObservation(fileName: String) {
        appExecutors.diskIO().execute {
            database.runInTransaction {
                val observation = createObservationEntity()
                val learnerEntity = if (AuthUtils.isParent) learnerDao.getAllByParentId(AuthUtils.userId) else listOf()
                var selectedChildId = 0
                // A parent with exactly one child gets that child linked automatically and
                // inherits the child's school. With zero or several children, selectedChildId
                // stays 0 and no link is made.
                if (AuthUtils.isParent && learnerEntity.size == 1) {
                    selectedChildId = learnerEntity[0].id
                    observation.schoolId = learnerEntity[0].schoolId
                }
                val oblsId = observationDao.insert(observation)
                if (selectedChildId > 0) {
                    val observationLearner = ObservationLearnerEntity(
                        observationId = oblsId,
                        learnerId = selectedChildId
                    )
                    observationLearnerDao.insert(observationLearner)
                }
                val mediaType = MediaTypes.get(fileName)
                val media = MediaEntity(
                    localPath = "${FilesUtils.getDir(Environment.DIRECTORY_PICTURES)}/$fileName",
                    localThumbnail = "${FilesUtils.getDir("Thumbnails")}/$fileName",
                    isVideo = mediaType == MediaTypes.VIDEO,
                    type = mediaType.name,
                    observationId = oblsId
                )
                mediaDao.insert(media)
                _observationId.postValue(oblsId)
            }
        }
    }

    /**
     * Unlike the single-file variant, this path uses no transaction and makes no learner link. The
     * media type comes from the last path segment, so "/x/clip.mp4" is looked up as "clip.mp4".
     */
    suspend fun createObservationVideo(filePath: String, thumbName: String) {
        withContext(dispatchers.io()) {
            val observation = createObservationEntity()
            val oblsId = observationDao.insert(observation)
            val videoName = filePath.substringAfterLast('/')
            val mediaType = MediaTypes.get(videoName)
            val media = MediaEntity(
                localPath = filePath,
                localThumbnail = "${FilesUtils.getDir("Thumbnails")}/$thumbName",
                isVideo = mediaType == MediaTypes.VIDEO,
                type = mediaType.name,
                observationId = oblsId
            )
            mediaDao.insert(media)
            _observationId.postValue(oblsId)
        }
    }

    /**
     * Creates an observation with no media attached, for content that is filled in later.
     */
    suspend fun createTemplateObservation() {
        withContext(dispatchers.io()) {
            val observation = createObservationEntity()
            val oblsId = observationDao.insert(observation)
            _observationId.postValue(oblsId)
        }
    }

    /**
     * Sources are copied and thumbnailed before the transaction starts, so slow file work stays
     * outside it. A source is skipped when the copy fails or updateOrientation returns false. A
     * thumbnail failure only leaves localThumbnail empty.
     */
    suspend fun createObservation(mediaList: List<String>) {
        withContext(dispatchers.io()) {
            val observation = createObservationEntity()
            val media = arrayListOf<MediaEntity>()

            for(path in mediaList){
                val uri = duplicateMedia(path)
                if (uri != null && updateOrientation(uri)) {
                    val thumbPath = createThumbnail(uri)
                    // The returned Uri was parsed from an absolute path, so its path is the copied
                    // file's full path.
                    val videoName = uri.path.orEmpty().substringAfterLast('/')
                    val mediaType = MediaTypes.get(videoName)
                    media.add(MediaEntity(
                        localPath = uri.path.orEmpty(),
                        localThumbnail = thumbPath.orEmpty(),
                        isVideo =  mediaType == MediaTypes.VIDEO,
                        type = mediaType.name
                    ))
                }
            }
            // When every source failed, nothing is inserted and observationId is not posted, so
            // observers see no change.
            if (!media.isEmpty()) {
                database.runInTransaction {
                    val oblsId = observationDao.insert(observation)
                    media.onEach { entity ->
                        if (entity.localPath.isNotEmpty()) {
                            entity.observationId = oblsId
                        } else {
                            media.remove(entity)
                        }
                    }
                    mediaDao.insertAll(media)
                    _observationId.postValue(oblsId)
                }
            }
        }
    }

    /**
     * Timestamps come from three separate Calendar calls and can differ slightly. Account fields
     * are filled from the first matching user row, or from null when there is none. Because it
     * reads DAOs, every caller here invokes it on a worker thread.
     */
    private fun createObservationEntity(): ObservationEntity {
        val observation = defaultObservationEntity
        val user = accountDao.getUser(AuthUtils.userId)
        val account = if (user.isNotEmpty()) user[0].getAccount() else null
        observation.createdDate = Calendar.getInstance().time
        observation.updatedDate = Calendar.getInstance().time
        observation.experienceDate = Calendar.getInstance().time
        observation.fillAccountData(account)
        observation.creatorDevice = PersistentUtils.deviceName
        observation.creatorDeviceId = PersistentUtils.installationId
        observation.isParentShare = false
        observation.isParentShareReleased = false
        // Parent submissions start as PENDING and carry the parent id. Other roles carry the
        // source organisation and no submission status.
        if (AuthUtils.isParent) {
            observation.parentId = AuthUtils.userId
            observation.parentSubmissionStatus = ParentSubmissionStatus.PENDING.status
        } else {
            observation.sourceOrgId = AuthUtils.orgId
            observation.parentSubmissionStatus = null
        }
        // For teachers, sharing is released at once unless the organisation enables review. For
        // example, parentShareReviewProcessEnabled = true leaves isParentShareReleased false.
        // Without any settings row, it stays false.
        if (AuthUtils.isTeacher) {
            val settings = orgSettingsDao.getOrgSettingsByOrgId(AuthUtils.orgId)
            if (settings != null) {
                observation.isParentShareReleased = !settings.parentShareReviewProcessEnabled
            }
        }
        return observation
    }

    /**
     * Images go to Pictures with an extension derived from the MIME type, and videos go to Movies
     * always as .mp4. Any other MIME type, a failed copy or any exception yields null. The result
     * is built from the absolute path, so it carries no scheme.
     */
    fun duplicateMedia(path: String): Uri? {
        return try {
            val sourceUri = Uri.parse(path)
            val mimeType = FilesUtils.getMimeType(sourceUri)
            val file: File? = when {
                mimeType.startsWith("image") -> {
                    val extension = FilesUtils.getImageExtensionFromMimeType(mimeType)
                    FilesUtils.createFile(".$extension", Environment.DIRECTORY_PICTURES)
                }
                mimeType.startsWith("video") -> {
                    FilesUtils.createFile(".mp4", Environment.DIRECTORY_MOVIES)
                }
                else -> null
            }
            if (file != null && FilesUtils.copyFile(sourceUri, file)) Uri.parse(file.absolutePath) else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Video sources are first turned into a frame by createVideoThumbnail, then scaled with the
     * same size argument used for images. The thumbnail keeps the media's base name with a .jpg
     * extension, so "/p/IMG_1.png" becomes "IMG_1.jpg" in Thumbnails. Any exception yields null.
     */
    private fun createThumbnail(uri: Uri): String? {
        return try {
            val mimeType = FilesUtils.getMimeType(uri)
            val thumbnail: ByteArray? = when {
                mimeType.startsWith("image") -> {
                    createScaledThumbnail(uri, 200)
                }
                mimeType.startsWith("video") -> {
                    uri.path?.let { createScaledThumbnail(createVideoThumbnail(File(it)), 200) }
                }
                else -> null
            }
            if (thumbnail != null) {
                val name = uri.path?.substringAfterLast('/')?.substringBeforeLast('.')
                val file = FilesUtils.createFile("$name.jpg", "Thumbnails")
                file.writeBytes(thumbnail)
                file.absolutePath
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
