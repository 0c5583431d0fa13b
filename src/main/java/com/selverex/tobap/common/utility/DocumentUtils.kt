/*
 * Launches image, video and document pickers, the camera, and file or web viewers, and turns
 * picker and camera results into Uris. Launch methods use fixed request codes (1001 documents,
 * 1002 images, 1003 photo, 1004 video), and getSelectedResult maps those codes back to Uris.
 * Capture methods reserve a file path first and return it. The caller must keep that path and pass
 * it as cameraPath, because the camera result is read from that file, not from the Intent. The
 * viewers show a toast when no app can handle them.
 */
package com.selverex.tobap.common.utility

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.selverex.tobap.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DocumentUtils : KoinComponent {

    /**
     * Application context from Koin, used by createFile to find filesDir, so Koin must be started
     * before capturePhoto runs.
     */
    private val appContext : Context by inject()

    /**
     * Types offered by selectFile: JPEG, GIF and PNG images, PDF, and legacy and OOXML Word,
     * PowerPoint and Excel formats.
     */
    private val EXTRA_MIME_TYPE = arrayOf(
        "image/jpeg",
        "image/gif",
        "image/png",
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")

    /**
     * Opens a chooser for any image under request code 1002, and does nothing if fragment is null.
     * With multiple selection, results arrive in clipData, which getSelectedResult reads only when
     * it is also told multiple selection is on.
     */
    fun selectPhoto(fragment: Fragment?, multipleFileSelectionEnabled: Boolean = false) {
        val photoIntent = Intent()
        photoIntent.type = "image/*"
        if (multipleFileSelectionEnabled){
            photoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        photoIntent.action = Intent.ACTION_GET_CONTENT
        fragment?.startActivityForResult(
            Intent.createChooser(
                photoIntent,
                fragment.getString(R.string.title_image_chooser)
            ), 1002
        )
    }

    fun selectFile(fragment: Fragment, multipleFileSelectionEnabled: Boolean = false) {
        val intent = Intent()
        intent.type = "*/*"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, true)
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleFileSelectionEnabled)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, EXTRA_MIME_TYPE)
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        fragment.startActivityForResult(
            intent,
            1001
        )
    }


    /**
     * Media-store image picker; it reuses request code 1002, so getSelectedResult reads its result
     * the same way as selectPhoto's.
     */
    fun choosePhotoFromGallery(fragment: Fragment) {
        fragment.startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), 1002
        )
    }

    //Путь до файла
    fun capturePhoto(fragment: Fragment): String? {
        // Returns the path the camera should write to. It returns null if the file can't be
        // reserved or if the camera launch throws, and in the second case the reserved file is
        // deleted first.
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFilePath: String? = null
        var photoFile: File?
        try {
            photoFile = createFile(".jpg", Environment.DIRECTORY_PICTURES)
            photoFilePath = photoFile.absolutePath
            // Continue only if the File was successfully created
            val photoURI = FileProvider.getUriForFile(
                fragment.requireContext(),
                "com.selverex.tobap.provider",
                photoFile
            )
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // On these versions the output Uri is also attached as ClipData with read and write
            // grants, so the camera app can write to it; later versions get no grant flags here.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                captureIntent.clipData = ClipData.newRawUri("", photoURI)
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            try {
                fragment.startActivityForResult(captureIntent, 1003)
            } catch (ex: RuntimeException) {
                Toast.makeText(
                    fragment.context,
                    R.string.error_take_picture_failed,
                    Toast.LENGTH_SHORT
                ).show()
                deleteFile(photoFilePath)
                photoFilePath = null
            }
        } catch (ex: IOException) {
            Toast.makeText(
                fragment.context,
                R.string.error_take_picture_failed,
                Toast.LENGTH_SHORT
            ).show()
        }
        return photoFilePath
    }

    /**
     * Works like capturePhoto but records video by default: an mp4 under Movies with request code
     * 1004, limited to 2*60 = 120 seconds. With isPhoto it takes a jpg under Pictures with code
     * 1003. Grant flags are added on every version, and any exception from the launch discards the
     * file and returns null.
     */
    fun takeMedia(fragment: Fragment, isPhoto: Boolean = false): String? {
        val captureIntent = if (isPhoto) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            else Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                putExtra(MediaStore.EXTRA_DURATION_LIMIT, 2*60)
            }
        var mediaFilePath: String? = null
        var mediaFile: File?
        try {
            val extension = if (isPhoto) ".jpg" else ".mp4"
            val directory = if (isPhoto) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES
            mediaFile = FilesUtils.createFile(extension, directory)
            mediaFilePath = mediaFile.absolutePath
            // Continue only if the File was successfully created
            val photoURI = FileProvider.getUriForFile(
                fragment.requireContext(),
                "com.selverex.tobap.provider",
                mediaFile
            )
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                captureIntent.clipData = ClipData.newRawUri("", photoURI)
            }
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val requestCode = if (isPhoto) 1003 else 1004
            try {
                fragment.startActivityForResult(captureIntent, requestCode)
            } catch (ex: Exception) {
                Toast.makeText(
                    fragment.context,
                    R.string.error_take_picture_failed,
                    Toast.LENGTH_SHORT
                ).show()
                deleteFile(mediaFilePath)
                mediaFilePath = null
            }
        } catch (ex: IOException) {
            Toast.makeText(
                fragment.context,
                R.string.error_take_picture_failed,
                Toast.LENGTH_SHORT
            ).show()
        }
        return mediaFilePath
    }

    /**
     * Null or empty paths are ignored, and exceptions from the delete are swallowed, so callers
     * get no failure signal.
     */
    fun deleteFile(path: String?){
        if (!path.isNullOrEmpty()){
            try {
                with(File(path)){
                    if (exists()){
                        delete()
                    }
                }
            }catch (e: Exception){

            }
        }
    }

    /**
     * Picks a File that doesn't exist yet under filesDir/dir, creating the directory but not the
     * file. A name that is only an extension gets a type prefix and a timestamp: ".jpg" gives
     * IMG_<stamp>.jpg, then IMG_<stamp>1.jpg on a clash, and ".png" gives DOC_<stamp>.png. Other
     * names keep their base and add a bracketed counter: "Report.PDF" gives Report.pdf, then
     * Report(1).pdf.
     */
    @Throws(IOException::class)
    private fun createFile(fileName: String, dir: String): File {
        // Create a unique file name
        val extension = if (fileName.contains('.')) "." + fileName
            .substringAfterLast('.')
            .lowercase(Locale.getDefault()) else ""
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val fileNameWithoutExt = if (fileName.startsWith('.'))
            when (extension) {
                ".jpg" -> "IMG_"
                ".mp4" -> "VID_"
                else -> "DOC_"
            } + timeStamp
        else fileName.substringBeforeLast('.')

        val storageDir = File(appContext.filesDir, dir)
        if (!storageDir.exists()){
            storageDir.mkdirs()
        }
        var index = 0
        var uniqueFile: File
        do {
            val indexInFileName = if (fileName.startsWith('.')){
                if (index != 0) "$index" else ""
            }else{
                if (index != 0) "($index)" else ""
            }
            uniqueFile = File(storageDir, "${fileNameWithoutExt}$indexInFileName$extension")
            index++
        }while (uniqueFile.exists())
        return uniqueFile
    }

    /**
     * For picker codes, clipData is read only when multiple selection is enabled and clipData
     * exists; otherwise the single data Uri is used. For camera codes the Intent is ignored and
     * the file Uri of cameraPath is returned. An unknown code, a null intent or a null cameraPath
     * gives an empty list.
     */
    fun getSelectedResult(requestCode: Int, intent: Intent?, cameraPath: String? = null, multipleFileSelectionEnabled: Boolean = false): List<Uri> {
        val uris = mutableListOf<Uri>()
        when (requestCode) {
            1001, 1002, 1005 -> {
                val clip = intent?.clipData
                if (multipleFileSelectionEnabled && clip != null){
                    for (i in 0 until clip.itemCount) {
                        uris.add(clip.getItemAt(i).uri)
                    }
                }else{
                    intent?.data?.let{uris.add(it)}
                }
            }
            1003, 1004 -> {
                if (cameraPath != null){
                    uris.add(Uri.fromFile(File(cameraPath)))
                }
            }
        }
        return uris
    }


    /**
     * Opens a local file through the provider authority with a read grant; if the path can't be
     * mapped to a content Uri, it returns without any feedback.
     */
    fun openContent(context: Context, path: String){
        val uri: Uri
        try {
            uri = FileProvider.getUriForFile(context, "com.selverex.tobap.provider", File(path))
        }catch (e: Exception){
            return
        }
        val extension = if (path.contains('.'))
            path.substringAfterLast('.').lowercase(Locale.getDefault())
        else ""
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        // Only .mov files get an explicit type, video/mp4; other files carry no type, so
        // resolution relies on the type the content Uri reports.
        if (extension == "mov"){
            intent.setDataAndType(uri, "video/mp4")
        }
        try {
            context.startActivity(intent)
        }catch (e: ActivityNotFoundException){
            showToastNoApp(context)
        }
    }

    private fun showToastNoApp(context: Context){
        Toast.makeText(
            context,
            context.getString(R.string.message_error_no_apps),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Tries to open url as text/html; if that launch throws, it retries with CATEGORY_BROWSABLE
     * added, and shows the no-app toast only when both launches fail.
     */
    fun openBrowser(context: Context, url: String?){
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        val type = "text/html"
        intent.setDataAndType(Uri.parse(url), type)
        try {
            context.startActivity(intent)
        }catch (e: Exception){
            try {
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                context.startActivity(intent)
            }catch (e: Exception){
                showToastNoApp(context)
            }
        }
    }

}
