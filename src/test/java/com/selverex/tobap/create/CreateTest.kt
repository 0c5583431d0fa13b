/*
 * Drives the create tab of a signed-in MainActivity and checks the results in the app's database
 * and files. Each test sets PersistentUtils options or installs the gallery, signs in, and then
 * switches the camera's mode carousel by index. It reads media and observation rows back with SQL
 * through waitForMedia and column, and compares the stored files' decoded bounds. The nested
 * Gallery provider, registered for the media authority, serves MediaStore-style image and video
 * rows over files it writes into app storage, which gives the picker albums to list. The private
 * helpers all find screens through main, which each test assigns first.
 */
package com.selverex.tobap.create

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selverex.tobap.AppTest
import com.selverex.tobap.R
import com.selverex.tobap.adapter.AlbumAdapter
import com.selverex.tobap.adapter.CameraModeAdapter
import com.selverex.tobap.adapter.PickerAdapter
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.databinding.FragmentCameraBinding
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.fragment.CameraFragment
import com.selverex.tobap.ui.fragment.MediaPickerFragment
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import com.selverex.tobap.ui.fragment.ObservationDetailsFragmentArgs
import com.selverex.tobap.ui.fragment.PageMediaPickerFragment
import com.wonderkiln.camerakit.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** The create tab: the in-app camera (and crop), a new observation from the gallery, the media picker. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateTest : AppTest() {
    /**
     * Assigned by each test from signInOnce; every helper that looks up a screen reads it, so none
     * of them may run before that assignment.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so its setup is already in place when a test signs in and reaches the
     * camera.
     */
    @Before
    fun grantTheCameraAndStorage() = cameraDevice()

    @Test
    fun cameraModesCreateObservationsAndTheCarouselOpensThem() {
        // Written before sign-in so that the camera opens with it; the next assertion and the
        // final one check that it is read and then written back.
        PersistentUtils.cameraFlashMode = 2
        main = signInOnce()
        val camera = camera()
        assertEquals(2, cam(camera).camera.flash) // the kept flash setting

        mode(3) // picture: a captured JPEG, saved with its 200 px thumbnail as a new observation
        // Edit, while the preview holds, opens the new observation; the expanded sheet lies at the bottom too
        waitUntil("Edit shown") { cam(camera).editImage.isShown }
        // Tapped through the window rather than with performClick, so the test also shows that no
        // view lying over the button, the sheet included, takes the touch.
        tap(cam(camera).editImage)
        val edited = screen<ObservationDetailsFragment>(main)
        val picture = waitForMedia(1).single()
        // The details screen's argument must be the observation that owns the captured media.
        assertEquals(picture.observationId, ObservationDetailsFragmentArgs.fromBundle(edited.requireArguments()).observationId)
        edited.findNavController().popBackStack()
        // Captured files are stored under the app's private Pictures directory.
        assertTrue(picture.path.startsWith(File(app.filesDir, Environment.DIRECTORY_PICTURES).path))
        val bounds = bounds(picture.path)
        // A positive width that differs from the height shows the picture was saved unsquared,
        // unlike the crop-out case in the next test.
        assertTrue(bounds.outWidth > 0 && bounds.outWidth != bounds.outHeight)
        assertEquals(200, bounds(picture.thumbnail).outWidth)
        assertFalse(picture.isVideo)
        assertEquals(listOf("101"), column("SELECT created_by_id FROM observation WHERE id = ${picture.observationId}"))

        // video: recording stops by itself after two minutes
        idle()
        // Read after idling, so the elapsed time counts only from the switch to video mode.
        val started = SystemClock.uptimeMillis()
        mode(2)
        // the stand-in camera records to the file the app gave it; its first frame, as the retriever will read it
        val video = CameraView::class.java.getDeclaredField("mVideoFile").apply { isAccessible = true }.get(cam(camera).camera) as File
        assertTrue(video.path.startsWith(File(app.filesDir, Environment.DIRECTORY_MOVIES).path))
        ShadowMediaMetadataRetriever.addFrame(video.path, 1L, solid(320, 240, Color.GREEN))
        waitUntil("the timer and the stop button") { cam(camera).let { it.videoDuration.isShown && it.cameraStopItemLayout.root.isShown } }
        // Advances the looper clock in 100 ms steps until the file appears, capped at 130 s so
        // that a recording which never stops ends the loop instead of hanging.
        while (!video.exists() && SystemClock.uptimeMillis() - started < 130_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // At least 119 s of clock time shows that recording stopped on its own timer near two
        // minutes and not early; the message reports the elapsed time.
        assertTrue("recorded after ${SystemClock.uptimeMillis() - started} ms", video.exists() && SystemClock.uptimeMillis() - started >= 119_000)
        // The rows come newest first, but the video is found by its flag, not by its position.
        val recorded = waitForMedia(2).first { it.isVideo }
        assertEquals(video.path, recorded.path)
        assertEquals(200, bounds(recorded.thumbnail).outWidth)

        // photo template after a capture: an observation without media, opened in details
        mode(0)
        val template = screen<ObservationDetailsFragment>(main)
        // The template is the newest observation by id. The counts then show three observations
        // but still only two media rows, because the template has no media.
        assertEquals(column("SELECT MAX(id) FROM observation").single()!!.toLong(), ObservationDetailsFragmentArgs.fromBundle(template.requireArguments()).observationId)
        assertEquals(listOf("3", "2"), listOf(column("SELECT COUNT(*) FROM observation").single(), column("SELECT COUNT(*) FROM media").single()))
        template.findNavController().popBackStack()

        // the carousel lists the media observations, newest first; a tap opens its details
        val carousel = cam(camera()).bottomObservationsLayout.recyclerView
        // Only the two observations that have media are listed; the template observation is left
        // out.
        waitUntil("carousel of 2") { carousel.adapter?.itemCount == 2 }
        // Position 0 holds the newest media observation, the video's, which the assertion below
        // checks.
        carousel.at(0).itemView.clickables().first().performClick()
        val details = screen<ObservationDetailsFragment>(main)
        assertEquals(recorded.observationId, ObservationDetailsFragmentArgs.fromBundle(details.requireArguments()).observationId)
        assertEquals(2, PersistentUtils.cameraFlashMode) // kept again on pause
    }

    @Test
    fun cropOutAndTheCropScreen() {
        PersistentUtils.cameraImageCropOutEnabled = true // the crop-out setting: a centred square
        main = signInOnce()
        val camera = camera()
        mode(3)
        val square = waitForMedia(1).single()
        // Equal sides in the stored file show that crop-out squared the capture without opening
        // the crop screen.
        assertEquals(bounds(square.path).outWidth, bounds(square.path).outHeight)

        PersistentUtils.cameraImageCropOutEnabled = false // the crop setting: the crop screen
        PersistentUtils.cameraImageCropEnabled = true
        // The binding and crop view are captured once and reused, so the camera fragment must stay
        // the same instance across the captures below.
        val b = cam(camera)
        val crop = b.cropPicture
        mode(3)
        // the bindings show the crop screen on the frame after the picture is set, and it is laid out on a frame after that
        waitUntil("crop screen shown") { crop.croppedImage != null && listOf(crop, b.cropClose, b.cropRestore, b.cropSquare, b.cropDone).all { it.isShown && it.isLaidOut } }
        // The mode carousel is hidden while the crop screen is up.
        assertFalse(b.cameraOptionsRv.isShown)
        // the crop buttons lie above the sheet: Done's blue box is what the screen draws at its centre
        val drawn = Bitmap.createBitmap(b.coordinator.width, b.coordinator.height, Bitmap.Config.ARGB_8888).also { b.coordinator.draw(Canvas(it)) }
        val done = IntArray(2).also { b.cropDone.getLocationInWindow(it) }
        assertEquals(Color.parseColor("#1E88E5"), drawn.getPixel(done[0] + b.cropDone.width / 2, done[1] + b.cropDone.height / 2))
        crop.croppedImage.let { assertEquals(it.width, it.height) } // opens square
        b.cropClose.performClick()
        idle()
        // Close clears the crop view. A second later there is still only one media row, the
        // crop-out square, so nothing was saved.
        assertEquals(null, crop.croppedImage)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, column("SELECT id FROM media").size)

        mode(3)
        waitUntil("crop screen") { crop.croppedImage != null }
        // Restore puts back the full capture, whose sides differ.
        b.cropRestore.performClick()
        val full = crop.croppedImage
        assertNotEquals(full.width, full.height)
        b.cropDone.performClick()
        // The new row is the one whose path is not the earlier square's.
        val restored = waitForMedia(2).first { it.path != square.path }
        // Done saves exactly what the crop view held, so the file's size equals the restored
        // image's size.
        assertEquals(full.width, bounds(restored.path).outWidth)
        assertEquals(full.height, bounds(restored.path).outHeight)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        mode(3)
        waitUntil("crop screen") { crop.croppedImage != null }
        b.cropRestore.performClick()
        b.cropSquare.performClick()
        b.cropDone.performClick()
        val squared = waitForMedia(3).first { it.path != square.path && it.path != restored.path }
        // Square applied after restore keeps the shorter side: a 640×480 capture would be saved as
        // 480×480.
        val side = minOf(full.width, full.height)
        assertEquals(side, bounds(squared.path).outWidth)
        assertEquals(side, bounds(squared.path).outHeight)
    }

    @Test
    fun galleryModeCreatesAnObservationWithCopiesAndThumbnails() {
        // Installed before sign-in, so the rows already exist when the picker first queries.
        val gallery = Gallery.install()
        val red = gallery.image("Trips", solid(300, 200, Color.RED))
        gallery.image("School", solid(120, 160, Color.BLUE))
        main = signInOnce()
        mode(1)
        // Two images, one in each album, both listed on the image page.
        val page = page(0, 2)
        // Selects both, then done() confirms and the app returns to the camera screen.
        item(page, 0).performClick()
        item(page, 1).performClick()
        done()
        screen<CameraFragment>(main)
        val media = waitForMedia(2)
        // Both picked images belong to a single new observation.
        assertEquals(1, media.map { it.observationId }.distinct().size)
        media.forEach {
            assertTrue(it.path.startsWith(File(app.filesDir, Environment.DIRECTORY_PICTURES).path))
            assertEquals(200, bounds(it.thumbnail).outWidth)
        }
        // the copies hold the gallery's bytes, not the originals' paths
        assertTrue(media.any { File(it.path).readBytes().contentEquals(red.readBytes()) })
        // The gallery original is read but not moved or deleted.
        assertTrue(red.exists())
    }

    @Test
    fun pickerShowsAlbumsAndTabsAndRefusesOneMoreThanTheMaximum() {
        val gallery = Gallery.install()
        // Eleven images across two albums, each coloured from its index; the Clips album gets two
        // videos.
        repeat(6) { gallery.image("Trips", solid(40, 30, Color.rgb(10 * it, 0, 0))) }
        repeat(5) { gallery.image("School", solid(30, 40, Color.rgb(0, 10 * it, 0))) }
        gallery.video("Clips", 5_000)
        gallery.video("Clips", 200_000) // longer than the picker takes
        main = signInOnce()
        mode(1)
        val picker = screen<MediaPickerFragment>(main)
        // All eleven images are listed before any album is chosen.
        val images = page(0, 11)

        picker.v<View>(R.id.albumSelection).performClick()
        idle()
        val albums = picker.requireView().descendants().filterIsInstance<RecyclerView>().first { it.adapter is AlbumAdapter }
        waitUntil("3 albums") { albums.adapter!!.itemCount == 3 }
        album(albums, "School").performClick()
        waitUntil("School's 5 images") { images.adapter!!.itemCount == 5 }

        // Only the 5 s video is listed, since the 200 s one is filtered out, so selecting it makes
        // the first pick.
        val videos = page(1, 1)
        item(videos, 0).performClick()
        // The pager is set directly because page(0, …) would wait for the unfiltered count of 11,
        // not the 5 that School shows.
        picker.v<ViewPager>(R.id.viewPager).currentItem = 0
        idle()
        (0 until 5).forEach { item(images, it).performClick() }
        // Selections survive album changes: one video and five School images make six before
        // switching to Trips.
        picker.v<View>(R.id.albumSelection).performClick()
        idle()
        album(albums, "Trips").performClick()
        waitUntil("Trips' 6 images") { images.adapter!!.itemCount == 6 }
        (0 until 4).forEach { item(images, it).performClick() }
        // Four Trips images bring the total to ten, so this fifth one would be the eleventh and is
        // refused with a toast.
        item(images, 4).performClick() // the eleventh
        assertEquals("At most 10 items can be selected", ShadowToast.getTextOfLatestToast())

        // Clears the registered frames, so the selected video has no frame to read.
        ShadowMediaMetadataRetriever.reset()
        done()
        screen<CameraFragment>(main)
        // ten handed back: nine images become media; the video copy has no frame to make a thumbnail
        val media = waitForMedia(10)
        assertEquals(1, media.map { it.observationId }.distinct().size)
        // Exactly one of the ten rows is the video; waitForMedia accepts its empty thumbnail path.
        assertEquals(1, media.count { it.isVideo })
    }

    // ---- the gallery: MediaStore rows served by a content provider over files in app storage ----

    class Gallery : ContentProvider() {
        /**
         * An in-memory database, created from a null path, with identical images and video tables
         * using MediaStore column names.
         */
        private val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            for (table in listOf("images", "video")) execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_display_name TEXT, " +
                    "date_added INTEGER, mime_type TEXT, duration INTEGER, _data TEXT)"
            )
        }

        override fun onCreate() = true
        /**
         * Any URI with a video path segment reads the video table; every other URI, unknown ones
         * included, reads images.
         */
        private fun table(uri: Uri) = if (uri.pathSegments.contains("video")) "video" else "images"
        /**
         * Projection, selection, arguments and sort order go straight to SQLite, so the caller may
         * only name columns these tables have.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            db.query(table(uri), projection, selection, args, null, null, order)
        /**
         * The MIME type of the row whose _id is the URI's last segment, or null when no such row
         * exists.
         */
        override fun getType(uri: Uri): String? = row(uri, "mime_type")
        /**
         * Opens the stored file read-only whatever mode is asked for; an unknown id makes the !!
         * throw.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(row(uri, "_data")!!), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Returns the given URI with the new row id appended, for example …/images/3.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, db.insert(table(uri), null, values).toString())
        /**
         * Deletes and updates change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        /**
         * Looks up a single column by the URI's last path segment taken as _id.
         */
        private fun row(uri: Uri, column: String): String? =
            db.query(table(uri), arrayOf(column), "_id = ?", arrayOf(uri.lastPathSegment), null, null, null)
                .use { if (it.moveToFirst()) it.getString(0) else null }

        /**
         * Shared by both tables: each stored file takes the next number as its name and as its
         * date_added, so later files get larger dates and names never collide.
         */
        private var added = 0L

        fun image(album: String, bitmap: Bitmap): File {
            // Stored as JPEG at quality 90. The file is returned so that a test can compare its
            // bytes with the app's copy.
            val file = store(album, "jpg") { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            add("images", album, "image/jpeg", 0, file)
            return file
        }

        fun video(album: String, duration: Long): File {
            // Writes the 64 bytes 0 to 63; any frame the retriever returns comes from frames the
            // test registers.
            val file = store(album, "mp4") { it.write(ByteArray(64) { b -> b.toByte() }) }
            add("video", album, "video/mp4", duration, file)
            return file
        }

        /**
         * Creates the album folder if it is missing, then names the file from the incremented
         * counter; the third file stored, in Trips, becomes gallery/Trips/3.jpg.
         */
        private fun store(album: String, ext: String, write: (FileOutputStream) -> Unit): File {
            val dir = File(context!!.filesDir, "gallery/$album").apply { mkdirs() }
            return File(dir, "${++added}.$ext").apply { FileOutputStream(this).use(write) }
        }

        /**
         * Called right after store, so date_added equals the number in the file's name.
         */
        private fun add(table: String, album: String, mime: String, duration: Long, file: File) {
            db.insert(table, null, ContentValues().apply {
                put("bucket_display_name", album); put("date_added", added); put("mime_type", mime)
                put("duration", duration); put("_data", file.path)
            })
        }

        companion object {
            /**
             * Registers the provider under the authority media, so content URIs with that
             * authority reach it.
             */
            fun install(): Gallery = Robolectric.setupContentProvider(Gallery::class.java, "media")
        }
    }

    // ---- driving the app ----

    private class Media(val observationId: Long, val path: String, val thumbnail: String, val isVideo: Boolean)

    /**
     * Looks the camera screen up again through main on each call.
     */
    private fun camera() = screen<CameraFragment>(main)

    private fun cam(camera: CameraFragment) = binding<FragmentCameraBinding>(camera)

    /** A finger's tap at the centre of [view], given to the window, so that whatever lies on top there takes it. */
    private fun tap(view: View) {
        idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            /**
             * Both events carry the same time and the same point, the view's centre in window
             * coordinates, so the pair reads as a single tap.
             */
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        idle()
    }

    /** Taps mode [index] of the carousel once it shows (it hides while a capture is shown). */
    private fun mode(index: Int) {
        // The holder is fetched before waiting, then its icon is polled until shown; the cast
        // fails if that position holds another holder type.
        val holder = cam(camera()).cameraOptionsRv.at(index) as CameraModeAdapter.CameraModeViewHolder
        waitUntil("mode $index shown") { holder.binding.optionIv.isShown }
        holder.binding.optionIv.performClick()
        idle()
    }

    /** The picker's page (0 images, 1 videos) once it lists count items. */
    private fun page(index: Int, count: Int): RecyclerView {
        val picker = screen<MediaPickerFragment>(main)
        // Switching the pager and idling lets the page fragment exist before it is looked up.
        picker.v<ViewPager>(R.id.viewPager).currentItem = index
        idle()
        // Relies on the child fragment list holding the pages in pager order, with 0 for images
        // and 1 for videos.
        val page = picker.childFragmentManager.fragments.filterIsInstance<PageMediaPickerFragment>()[index]
        val grid = page.v<RecyclerView>(R.id.gallery)
        // Both conditions must hold: the grid has a PickerAdapter and that adapter lists exactly
        // count items.
        waitUntil("page $index of $count") { grid.adapter is PickerAdapter && grid.adapter!!.itemCount == count }
        layOut(grid)
        return grid
    }

    /** The album chooser's row named [name] (rows come newest album first, after "all"). */
    private fun album(albums: RecyclerView, name: String): View {
        layOut(albums)
        // Searches only attached children, so the named album must be on screen after layout; if
        // none matches, first() throws.
        val row = (0 until albums.childCount).map { albums.getChildAt(it) }
            .first { row -> row.descendants().any { (it as? TextView)?.text?.toString() == name } }
        return row.clickables().first()
    }

    private fun item(grid: RecyclerView, position: Int): View {
        idle()
        // Clicks the first clickable view inside the item, not the item view itself.
        return grid.at(position).itemView.clickables().first()
    }

    private fun done() {
        // The toolbar menu button confirms the selection.
        screen<MediaPickerFragment>(main).v<View>(R.id.toolbarMenuButton).performClick()
        idle()
    }

    /**
     * On each check, re-reads all media rows with the newest id first until the count matches,
     * every file is non-empty, and each thumbnail is either an empty path or a non-empty file.
     */
    private fun waitForMedia(count: Int): List<Media> {
        var media = listOf<Media>()
        waitUntil("$count media") {
            media = rows("SELECT observation_id, local_path, local_thumbnail, is_video FROM media ORDER BY id DESC")
                .map { Media(it[0]!!.toLong(), it[1]!!, it[2]!!, it[3] == "1") }
            media.size == count && media.all { File(it.path).length() > 0 && (it.thumbnail.isEmpty() || File(it.thumbnail).length() > 0) }
        }
        return media
    }
}
