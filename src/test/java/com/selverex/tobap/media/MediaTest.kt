/*
 * Drives the media flows of the observation details screen, playing the camera and gallery apps
 * and checking files on disk and rows by SQL. newObservationDetails signs in, creates an
 * observation from the camera screen and stores main, which every later helper reads. tap, slide
 * and page then reach views on whatever fragment is shown. cameraApp answers the app's capture
 * intent by writing bytes through its EXTRA_OUTPUT uri and sending RESULT_OK. Gallery serves
 * images from an in-memory SQLite table. waitForMedia reads the media table until the expected
 * count is reached and every file and thumbnail has content.
 */
package com.selverex.tobap.media

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.selverex.tobap.AppTest
import com.selverex.tobap.R
import com.selverex.tobap.adapter.CameraModeAdapter
import com.selverex.tobap.adapter.PickerAdapter
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.databinding.FragmentMediaViewerBinding
import com.selverex.tobap.model.request.ObservationFileUploadUrlsRequest
import com.selverex.tobap.repository.ObservationDetailsRepository
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.fragment.BlurImageFragment
import com.selverex.tobap.ui.fragment.CameraFragment
import com.selverex.tobap.ui.fragment.MediaPickerFragment
import com.selverex.tobap.ui.fragment.MediaViewerFragment
import com.selverex.tobap.ui.fragment.MediaViewerFragmentArgs
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import com.selverex.tobap.ui.fragment.ObservationDetailsFragmentArgs
import com.selverex.tobap.ui.fragment.PageMediaPickerFragment
import com.selverex.tobap.view.DownloadProgressBarView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/** Media of an observation: attach (with its limits), view and delete, blur, download and open. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaTest : AppTest() {
    /**
     * Set by newObservationDetails; cameraApp, cameraIntents, reopenDetails and shown all read it.
     */
    private lateinit var main: ActivityController<MainActivity>
    /**
     * A getter, so each access fetches the application of the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantCameraAndGallery() {
        cameraDevice()
        // FileProvider keeps the paths of the JVM's first app
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        PersistentUtils.cameraImageCropEnabled = false
        PersistentUtils.cameraImageCropOutEnabled = false
    }

    @Test
    fun attachesFromTheCameraAppAndTheGallery() {
        val gallery = Gallery.install(app)
        // The picked image's file is kept so its bytes can be compared with the copy and its
        // presence checked after.
        val picked = gallery.image("Trips", solid(60, 40, Color.RED))
        val observation = newObservationDetails()

        // a photo the camera app stored sideways: attached upright, with a thumbnail
        tap(R.id.takePhotoImageView)
        // A 40 by 20 picture tagged as rotated 90 degrees; stored upright, its width and height
        // swap to 20 by 40.
        cameraApp(jpeg(solid(40, 20, Color.BLUE), ExifInterface.ORIENTATION_ROTATE_90))
        val photo = waitForMedia(1).single()
        assertEquals(20, bounds(photo.path).outWidth)
        assertEquals(40, bounds(photo.path).outHeight)
        // The thumbnail is 200 wide even though the photo is only 40 wide.
        assertEquals(200, bounds(photo.thumbnail).outWidth)
        assertEquals(observation, photo.observationId)
        // Attaching a medium clears is_synchronized; column gives strings, hence "0".
        assertEquals(listOf("0"), column("SELECT is_synchronized FROM observation WHERE id = $observation"))

        tap(R.id.takeVideoImageView)
        // Thirty seconds, under the limit the next test crosses with 126.
        cameraApp(video(30_000))
        // Rows are ordered by id, so the video is found by its flag rather than by position.
        val video = waitForMedia(2).first { it.isVideo }
        assertEquals(200, bounds(video.thumbnail).outWidth)

        // the gallery offers what is left of ten; the picked file is copied, not moved
        tap(R.id.selectFromGalleryView)
        waitFor { shown() is MediaPickerFragment }
        // One image in the gallery, so the grid must hold one item.
        val grid = page(1)
        grid.at(0).itemView.clickables().first().performClick()
        (shown() as MediaPickerFragment).v<View>(R.id.toolbarMenuButton).performClick()
        waitFor { shown() is ObservationDetailsFragment }
        // The third row is the one whose path is neither the photo's nor the video's.
        val copy = waitForMedia(3).first { it.path != photo.path && it.path != video.path }
        assertArrayEquals(picked.readBytes(), File(copy.path).readBytes())
        assertTrue(picked.exists())
    }

    @Test
    fun refusesAVideoOverTheLimitAndAnEleventhMedium() {
        val gallery = Gallery.install(app)
        // Ten images, each a different shade of red, in the album Trips.
        repeat(10) { gallery.image("Trips", solid(30, 20, Color.rgb(20 * it, 0, 0))) }
        newObservationDetails()

        tap(R.id.takeVideoImageView)
        // At 126,000 ms the video is over the limit, and the message quotes 120.
        val long = cameraApp(video(126_000))
        assertEquals(app.getString(R.string.message_video_limit_reached, "120"), dialogMessage())
        // The recorded file is deleted and no media row is made.
        assertFalse(long.exists())
        assertEquals(0, column("SELECT id FROM media").size)

        tap(R.id.selectFromGalleryView)
        waitFor { shown() is MediaPickerFragment }
        // All ten gallery images are offered, since nothing is attached yet.
        val grid = page(10)
        (0 until 10).forEach { grid.at(it).itemView.clickables().first().performClick() }
        (shown() as MediaPickerFragment).v<View>(R.id.toolbarMenuButton).performClick()
        waitFor { shown() is ObservationDetailsFragment }
        waitForMedia(10)
        // The slider is the first ViewPager inside observation_images.
        val slider = details()!!.v<View>(R.id.observation_images).descendants().filterIsInstance<ViewPager>().first()
        waitFor { slider.adapter?.count == 10 }

        // With ten media, each of the three add buttons must show the max-media toast;
        // ShadowToast.reset clears it so every button is checked on its own.
        for (button in listOf(R.id.takePhotoImageView, R.id.takeVideoImageView, R.id.selectFromGalleryView)) {
            tap(button)
            assertEquals(app.getString(R.string.observation_details_message_max_media), ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
        }
        // None of those taps started a capture intent.
        assertEquals(0, cameraIntents().count())
        assertTrue(shown() is ObservationDetailsFragment)
    }

    @Test
    fun viewerShowsAnImageOrAVideoAndDeletesAfterConfirming() {
        val observation = newObservationDetails()
        tap(R.id.takePhotoImageView)
        cameraApp(jpeg(solid(40, 30, Color.GREEN)))
        tap(R.id.takeVideoImageView)
        val clip = cameraApp(video(10_000))
        val media = waitForMedia(2)
        // Marked synced here so that the delete's reset to 0 can be seen at the end.
        execSql("UPDATE observation SET is_synchronized = 1")

        // Keyed by isVideo, so after the loop both kinds must have been opened.
        val seen = mutableMapOf<Boolean, MediaViewerFragment>()
        for (position in 0..1) {
            // Slides 0 and 1 may hold either the photo or the video; args.isVideo decides what is
            // checked.
            waitFor { shown() is ObservationDetailsFragment }
            slide(position).performClick()
            waitFor { shown() is MediaViewerFragment }
            val viewer = shown() as MediaViewerFragment
            val args = MediaViewerFragmentArgs.fromBundle(viewer.requireArguments())
            val playerView = viewer.requireView().descendants().filterIsInstance<PlayerView>().single()
            // For a video, the player may be attached after the view appears, so the test waits
            // for it.
            if (args.isVideo) waitFor { playerView.player != null }
            val player = playerView.player
            if (args.isVideo) {
                assertEquals(Player.STATE_READY, player!!.playbackState) // prepared with the clip's file
                assertTrue((player as SimpleExoPlayer).playWhenReady && clip.exists())
            } else {
                // An image viewer leaves its PlayerView without a player.
                assertNull(player)
            }
            seen[args.isVideo] = viewer
            // Back is pressed only after the first slide; the second viewer stays open for the
            // delete.
            if (position == 0) viewer.onBackPressed()
        }
        assertEquals(setOf(true, false), seen.keys)

        // delete: cancel keeps it, confirm removes row and file and marks the observation
        val viewer = shown() as MediaViewerFragment
        // The viewer's mediaId argument tells which of the two rows it shows.
        val shownMedia = media.first { it.id == MediaViewerFragmentArgs.fromBundle(viewer.requireArguments()).mediaId.toLong() }
        viewer.v<View>(R.id.deleteFloatingActionButton).performClick()
        idle()
        // The negative button keeps both rows.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, column("SELECT id FROM media").size)
        viewer.v<View>(R.id.deleteFloatingActionButton).performClick()
        idle()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor { shown() is ObservationDetailsFragment }
        assertEquals(1, column("SELECT id FROM media").size)
        assertFalse(File(shownMedia.path).exists())
        assertEquals(listOf("0"), column("SELECT is_synchronized FROM observation WHERE id = $observation"))
    }

    @Test
    fun blurPaintsCirclesAndSavesAMarkedCopy() {
        val observation = newObservationDetails()
        tap(R.id.takePhotoImageView)
        // A 200 by 200 picture, black on the left half and white on the right, at full quality so
        // decoded colours stay near pure.
        cameraApp(jpeg(halves(200, 200), quality = 100))
        val original = waitForMedia(1).single()
        execSql("UPDATE observation SET is_synchronized = 1")
        slide(0).performClick()
        waitFor { shown() is MediaViewerFragment }
        openBlur()
        val blur = shown() as BlurImageFragment

        // cancel leaves the media alone
        blur.v<View>(R.id.blurButtonCancel).performClick()
        waitFor { shown() is MediaViewerFragment }
        openBlur()
        val again = shown() as BlurImageFragment
        // The ImageView of the second blur screen, since the first was closed by cancel.
        val view = again.v<ImageView>(R.id.image)
        waitFor { view.drawable is BitmapDrawable }

        touchCentre(view)
        // The centre pixel lies on the black and white edge at x = 100, so a blur there mixes it
        // to a grey with red in 40..215.
        waitFor { grey(bitmapOf(view).let { it.getPixel(it.width / 2, it.height / 2) }) }
        // Restore must bring the centre back to plain black or white, in a bitmap that isn't
        // recycled.
        again.v<View>(R.id.blurButtonRestore).performClick()
        waitFor { bitmapOf(view).let { !it.isRecycled && !grey(it.getPixel(it.width / 2, it.height / 2)) } }

        touchCentre(view)
        waitFor { grey(bitmapOf(view).let { it.getPixel(it.width / 2, it.height / 2) }) }
        // Done asks for confirmation, and the positive button saves the copy.
        again.v<View>(R.id.blurButtonDone).performClick()
        idle()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor { shown() is MediaViewerFragment }

        val saved = waitForMedia(1).single()
        // The saved copy has a new path and thumbnail, while initial_local_path keeps the original
        // path.
        assertNotEquals(original.path, saved.path)
        assertNotEquals(original.thumbnail, saved.thumbnail)
        BitmapFactory.decodeFile(saved.path).let {
            assertTrue(grey(it.getPixel(it.width / 2, it.height / 2)))
            assertTrue(Color.red(it.getPixel(2, 2)) < 40 && Color.red(it.getPixel(it.width - 3, it.height - 3)) > 215) // far corners kept
        }
        assertEquals(200, bounds(saved.thumbnail).outWidth)
        assertEquals(listOf(original.path), column("SELECT initial_local_path FROM media"))
        assertEquals(listOf("0"), column("SELECT is_synchronized FROM observation WHERE id = $observation"))
    }

    @Test
    fun downloadsRemoteMediaAndOpensAttachments() {
        val observation = newObservationDetails()
        tap(R.id.takePhotoImageView)
        cameraApp(jpeg(solid(50, 40, Color.MAGENTA)))
        val local = waitForMedia(1).single()
        val bytes = File(local.path).readBytes()
        val remoteUrl = upload(File(local.path))
        // An empty local_path with an external URL makes the medium remote, and deleting the file
        // means its bytes can only come back by download.
        execSql("UPDATE media SET local_path = '', external_path = ? WHERE id = ${local.id}", remoteUrl)
        File(local.path).delete()
        // A local document under filesDir/Documents, for the attachment that has a local path.
        val document = File(app.filesDir, "Documents/plan.pdf").apply { parentFile!!.mkdirs(); writeText("plan") }
        // Three attachments: one with only an https URL, one with a local file, and one remote
        // copy of the photo with no local path.
        attachment(observation, 1, "https://learning.example/guide", "", "")
        attachment(observation, 0, "", "plan.pdf", document.path)
        attachment(observation, 0, remoteUrl, "copy.jpg", "")
        reopenDetails(observation)

        // the media without a file is fetched, then shown
        slide(0).performClick()
        waitFor { shown() is MediaViewerFragment }
        // Once the viewer opens, local_path holds a downloaded file with the same bytes as the
        // original.
        val fetched = column("SELECT local_path FROM media").single()!!
        assertArrayEquals(bytes, File(fetched).readBytes())
        (shown() as MediaViewerFragment).onBackPressed()
        waitFor { shown() is ObservationDetailsFragment }

        val attachments = details()!!.v<RecyclerView>(R.id.attachmentsRecyclerView)
        waitFor { attachments.adapter?.itemCount == 3 }
        // the camera app's start is still listed (the list is shared and last-first)
        while (shadowOf(main.get()).nextStartedActivity != null) continue
        // Each tap must start an ACTION_VIEW activity, which started returns.
        val opened = (0..2).map { i ->
            attachments.at(i).itemView.clickables().first().performClick()
            started(main.get(), "a viewer for attachment $i") { it.action == Intent.ACTION_VIEW }
        }
        // The URL-only attachment opens as its https uri, and both files open as content uris of
        // the app's provider authority.
        assertEquals(Uri.parse("https://learning.example/guide"), opened.single { it.data?.scheme == "https" }.data)
        val files = opened.filter { it.data?.scheme == "content" }
        assertEquals(2, files.size)
        files.forEach { assertEquals("com.selverex.tobap.provider", it.data!!.authority) }
        // Opening copy.jpg downloaded it, and its local_path now holds the photo's bytes.
        val copy = column("SELECT local_path FROM attachment WHERE file_name = 'copy.jpg'").single()!!
        assertArrayEquals(bytes, File(copy).readBytes())
    }

    @Test
    fun aFailedDownloadLeavesTheMediaAndTheAttachmentRemote() {
        val observation = newObservationDetails()
        tap(R.id.takePhotoImageView)
        cameraApp(jpeg(solid(20, 20, Color.CYAN)))
        val local = waitForMedia(1).single()
        // A file key the test server doesn't hold, so both downloads fail.
        val missing = server.baseUrl() + "/files/no-such-key.jpg"
        execSql("UPDATE media SET local_path = '', external_path = ? WHERE id = ${local.id}", missing)
        File(local.path).delete()
        attachment(observation, 0, missing, "lost.jpg", "")
        reopenDetails(observation)

        slide(0).performClick()
        // The failure shows an error dialog, and the details screen stays shown.
        errorDialog().dismiss()
        assertTrue(shown() is ObservationDetailsFragment)
        assertEquals(listOf(""), column("SELECT local_path FROM media"))
        assertEquals(listOf(missing), column("SELECT external_path FROM media"))

        // the attachment's download bar closes on the failure
        val attachments = details()!!.v<RecyclerView>(R.id.attachmentsRecyclerView)
        waitFor { attachments.adapter?.itemCount == 1 }
        attachments.at(0).itemView.clickables().first().performClick()
        errorDialog()
        // The progress bar is looked up by its tag in the details' child fragment manager; null
        // means it closed.
        waitFor { details()!!.childFragmentManager.findFragmentByTag(DownloadProgressBarView.DOWNLOAD_PROGRESS_BAR) == null }
        assertEquals(listOf(""), column("SELECT local_path FROM attachment"))
        assertTrue(shown() is ObservationDetailsFragment)
    }

    // ---- the camera app and the gallery ----

    /** Plays the camera app: writes what it records to the EXTRA_OUTPUT uri and answers RESULT_OK. */
    private fun cameraApp(record: (File) -> ByteArray): File {
        // The first capture intent among those the app started for a result; the uri must belong
        // to the app's provider.
        val intent = cameraIntents().first()
        val uri = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.selverex.tobap.provider", uri.authority)
        // The file is rebuilt under filesDir from the action and the uri's last segment, so the
        // test can hand it to record and return it.
        val dir = if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES
        val file = File(File(app.filesDir, dir), uri.lastPathSegment!!)
        // The bytes are written through the content resolver, so they travel through the app's own
        // provider uri.
        app.contentResolver.openOutputStream(uri)!!.use { it.write(record(file)) }
        // The result is paired with the intent the app started for a result.
        shadowOf(main.get()).receiveResult(intent, Activity.RESULT_OK, null)
        idle()
        return file
    }

    /** What the app asked of the camera app (ShadowInstrumentation's list is shared and last-first). */
    private fun cameraIntents() = generateSequence { shadowOf(main.get()).nextStartedActivityForResult }
        .map { it.intent }.filter { it.action == MediaStore.ACTION_IMAGE_CAPTURE || it.action == MediaStore.ACTION_VIDEO_CAPTURE }

    /**
     * Returns a recorder; the JPEG is made only when cameraApp calls it, and the file argument is
     * not used.
     */
    private fun jpeg(bitmap: Bitmap, orientation: Int = ExifInterface.ORIENTATION_NORMAL, quality: Int = 90): (File) -> ByteArray = { file ->
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        if (orientation == ExifInterface.ORIENTATION_NORMAL) out.toByteArray() else {
            // ExifInterface edits a file, so the JPEG passes through exif.jpg in the cache to
            // receive its orientation tag.
            val tmp = File(app.cacheDir, "exif.jpg").apply { writeBytes(out.toByteArray()) }
            ExifInterface(tmp.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString()); saveAttributes() }
            tmp.readBytes()
        }
    }

    /** A video the media retriever knows: its length and a first frame. */
    private fun video(durationMs: Long): (File) -> ByteArray = { file ->
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(app, Uri.parse(file.path)), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs.toString()
        )
        ShadowMediaMetadataRetriever.addFrame(file.path, 1L, solid(64, 48, Color.YELLOW))
        ByteArray(256) { it.toByte() }
    }

    /**
     * Content provider for the authority media. It answers image queries from an in-memory SQLite
     * table and opens the files its rows point to; inserts, updates and deletes change nothing.
     */
    class Gallery : ContentProvider() {
        /**
         * create(null) gives an in-memory database, so each install starts with no images.
         */
        private val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_display_name TEXT, date_added INTEGER, mime_type TEXT, _data TEXT)")
        }
        /**
         * Counter for file names and date_added: the first image is 1.jpg with date_added 1, and
         * each later one is newer.
         */
        private var added = 0L

        override fun onCreate() = true
        /**
         * Only uris with an images segment are answered; any other query gives null.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor? =
            if (uri.pathSegments.contains("images")) db.query("images", projection, selection, args, null, null, order) else null
        /**
         * getType and openFile both look the row up by the uri's last segment taken as _id.
         */
        override fun getType(uri: Uri): String? = row(uri, "mime_type")
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(row(uri, "_data")!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        private fun row(uri: Uri, column: String): String? =
            db.query("images", arrayOf(column), "_id = ?", arrayOf(uri.lastPathSegment), null, null, null)
                .use { if (it.moveToFirst()) it.getString(0) else null }

        /**
         * Writes the bitmap as a JPEG under gallery/album, then adds its row with the path in
         * _data.
         */
        fun image(album: String, bitmap: Bitmap): File {
            val file = File(File(context!!.filesDir, "gallery/$album").apply { mkdirs() }, "${++added}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            db.insert("images", null, ContentValues().apply {
                put("bucket_display_name", album); put("date_added", added); put("mime_type", "image/jpeg"); put("_data", file.path)
            })
            return file
        }

        companion object {
            /**
             * Registers the provider under the authority media for the test's application.
             */
            fun install(app: Application): Gallery = Robolectric.setupContentProvider(Gallery::class.java, "media")
        }
    }

    // ---- driving the app ----

    private class Media(val id: Long, val observationId: Long, val path: String, val thumbnail: String, val isVideo: Boolean)

    /** Signs in, makes a template observation on the camera screen and lands on its details. */
    private fun newObservationDetails(): Long {
        /**
         * The controller goes into main, then a tap on the first camera option makes the
         * observation and opens its details.
         */
        main = signInOnce()
        idle()
        val holder = screen<CameraFragment>(main).mBinding.cameraOptionsRv.at(0) as CameraModeAdapter.CameraModeViewHolder
        holder.binding.optionIv.performClick()
        /**
         * The new observation's id is read from the details fragment's navigation arguments.
         */
        return ObservationDetailsFragmentArgs.fromBundle(screen<ObservationDetailsFragment>(main).requireArguments()).observationId
    }

    /** Leaves the details for the camera and opens them again, so they load what the database now holds. */
    private fun reopenDetails(observation: Long) {
        // Back from details returns to the camera screen, whose bottom carousel must list the
        // single observation.
        main.get().onBackPressedDispatcher.onBackPressed()
        waitFor { shown() is CameraFragment }
        val carousel = (shown() as CameraFragment).mBinding.bottomObservationsLayout.recyclerView
        waitFor { carousel.adapter?.itemCount == 1 }
        carousel.at(0).itemView.clickables().first().performClick()
        waitFor { shown() is ObservationDetailsFragment }
        assertEquals(observation, ObservationDetailsFragmentArgs.fromBundle(details()!!.requireArguments()).observationId)
    }

    /**
     * null when any other fragment is shown.
     */
    private fun details() = shown() as? ObservationDetailsFragment

    /**
     * Clicks a view of the shown details screen, then lets the main looper run.
     */
    private fun tap(id: Int) {
        details()!!.v<View>(id).performClick()
        idle()
    }

    /** The media slider's page for position (pages are made around the current one). */
    private fun slide(position: Int): View {
        // Waits until the slider has more pages than position.
        val slider = details()!!.v<View>(R.id.observation_images).descendants().filterIsInstance<ViewPager>().first()
        waitFor { (slider.adapter?.count ?: 0) > position }
        // Jumps without smooth scrolling, so the page is current at once.
        slider.setCurrentItem(position, false)
        idle()
        // Measured and laid out at 600 by 400 so that pages have positions; the current page is
        // the child whose left edge equals scrollX.
        slider.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        slider.layout(0, 0, 600, 400)
        return (0 until slider.childCount).map { slider.getChildAt(it) }.first { it.left == slider.scrollX }
    }

    private fun page(count: Int): RecyclerView {
        val picker = shown() as MediaPickerFragment
        // The grid lives in the first page fragment of the picker.
        val page = picker.childFragmentManager.fragments.filterIsInstance<PageMediaPickerFragment>()[0]
        val grid = page.v<RecyclerView>(R.id.gallery)
        waitFor { grid.adapter is PickerAdapter && grid.adapter!!.itemCount == count }
        // A tall 1000 by 4000 layout, so that all ten items get laid out and can be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1000, 4000)
        return grid
    }

    /** A finger on the screen at the centre of [view]: the blue circle shows over the picture while it is held. */
    private fun touchCentre(view: View) {
        val screen = view.rootView
        // Window coordinates, because the events go to the root view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The finger is held for 600 ms of looper time before the circle is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        // The circle is the first child of blur_layout.
        val circle = screen.findViewById<ViewGroup>(R.id.blur_layout)!!.getChildAt(0)
        assertTrue(view.isShown && circle.isShown)
        // The up at t + 600 ends the touch, and the blurred pixel is checked afterwards by the
        // caller.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * The bitmap currently drawn by the ImageView.
     */
    private fun bitmapOf(view: ImageView): Bitmap = (view.drawable as BitmapDrawable).bitmap

    /** Neither black nor white: a mix the blur made. */
    private fun grey(pixel: Int) = Color.red(pixel) in 40..215

    /**
     * Left half black, right half white; with width 200, columns 0..99 are black.
     */
    private fun halves(width: Int, height: Int): Bitmap = solid(width, height, Color.WHITE).apply {
        for (x in 0 until width / 2) for (y in 0 until height) setPixel(x, y, Color.BLACK)
    }

    /** Blur on the viewer, once it knows the media's path (a tap before does nothing). */
    private fun openBlur() {
        val viewer = shown() as MediaViewerFragment
        // mediaPath on the binding is set once the viewer knows the file.
        waitFor { binding<FragmentMediaViewerBinding>(viewer).mediaPath != null }
        viewer.v<View>(R.id.blurFloatingActionButton).performClick()
        waitFor { shown() is BlurImageFragment }
    }

    private fun upload(file: File): String {
        // The app's own repository from Koin asks for an upload slot and then uploads the file to
        // it.
        val repository = GlobalContext.get().get<ObservationDetailsRepository>()
        val request = ObservationFileUploadUrlsRequest(payload = mutableListOf(ObservationFileUploadUrlsRequest.Payload(
            mutableListOf(ObservationFileUploadUrlsRequest.FileDescription(filename = file.name)), AuthUtils.orgId
        )))
        var url = ""
        // The calls run on a worker thread that the test joins for up to 10 seconds; if it times
        // out, url is still empty.
        val worker = Thread {
            val slot = repository.getObservationFileUploadUrls(request)!!.payload!!.single()
            assertEquals(200, repository.uploadFile(slot.uploadUrl!!, file))
            url = server.baseUrl() + "/files/" + slot.targetFilename
        }
        worker.start()
        worker.join(10_000)
        return url
    }

    /**
     * uid is built from the type and file name, so the test's three attachments get distinct uids;
     * an empty file name becomes the name Guide.
     */
    private fun attachment(observation: Long, type: Int, url: String, fileName: String, localPath: String) = execSql(
        "INSERT INTO attachment (uid, name, url, type, file_name, parent_id, local_path, observation_id) VALUES (?, ?, ?, ?, ?, 0, ?, ?)",
        "u$type$fileName", fileName.ifEmpty { "Guide" }, url, type, fileName, localPath, observation
    )

    private fun dialogMessage(): String {
        var text: String? = null
        waitFor {
            val dialog = ShadowDialog.getLatestDialog()
            // Covers both kinds of dialog: an androidx AlertDialog through its message view, a
            // platform AlertDialog through its shadow.
            text = (dialog as? AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
                ?: (dialog as? android.app.AlertDialog)?.let { shadowOf(it).message?.toString() }
            text != null
        }
        return text!!
    }

    /** The error shown for a failed request (the download bar is a plain Dialog, not an AlertDialog). */
    private fun errorDialog(): AlertDialog = waitFor("an error dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

    /**
     * Presses the given button on the latest dialog, whether androidx or platform, then lets the
     * looper run.
     */
    private fun dialogButton(which: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        ((dialog as? AlertDialog)?.getButton(which) ?: (dialog as android.app.AlertDialog).getButton(which)).performClick()
        idle()
    }

    private fun waitForMedia(count: Int): List<Media> {
        var media = listOf<Media>()
        waitFor {
            // Ordered by id, so the oldest medium comes first.
            media = rows("SELECT id, observation_id, local_path, local_thumbnail, is_video FROM media ORDER BY id")
                .map { Media(it[0]!!.toLong(), it[1]!!.toLong(), it[2]!!, it[3]!!, it[4] == "1") }
            // Counts only when every row's file and thumbnail exist with content; a missing file
            // has length 0.
            media.size == count && media.all { File(it.path).length() > 0 && File(it.thumbnail).length() > 0 }
        }
        return media
    }

    /**
     * Arguments are bound through the array form of execSQL.
     */
    private fun execSql(sql: String, vararg args: Any) = db { openHelper.writableDatabase.execSQL(sql, args) }


    /**
     * A waitUntil with a generic label, for conditions that need no name of their own.
     */
    private fun waitFor(condition: () -> Boolean) = waitUntil("a condition", condition)

    /**
     * The fragment now shown in main's activity.
     */
    private fun shown(): Fragment? = shown(main)
}
