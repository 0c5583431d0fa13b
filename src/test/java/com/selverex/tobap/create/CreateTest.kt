package com.selverex.tobap.create

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selverex.tobap.App
import com.selverex.tobap.R
import com.selverex.tobap.adapter.AlbumAdapter
import com.selverex.tobap.adapter.CameraModeAdapter
import com.selverex.tobap.adapter.PickerAdapter
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.DocumentUtils
import com.selverex.tobap.common.utility.FilesUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.file.CameraDao
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.common.utility.PreferenceUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.fragment.CameraFragment
import com.selverex.tobap.ui.fragment.LoginFragment
import com.selverex.tobap.ui.fragment.MediaPickerFragment
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import com.selverex.tobap.ui.fragment.ObservationDetailsFragmentArgs
import com.selverex.tobap.ui.fragment.PageMediaPickerFragment
import com.selverex.tobap.ui.fragment.StartFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import standin.server.BackendServer
import java.io.File
import java.io.FileOutputStream

/** The create tab: the in-app camera (J12, crop), a new observation from the gallery (J13), the media picker (J14). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateTest {
    private var server: BackendServer? = null
    private lateinit var main: MainActivity
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        rebindObjects()
        // frames only as the clock moves: the indeterminate progress views would else loop idle() forever
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // the database object stays open across tests: start signed out and empty
        PreferenceUtils.editor.clear().commit()
        Thread { GlobalContext.get().get<AppDatabase>().clearAllTables() }.apply { start(); join() }
        PersistentUtils.cameraImageCropEnabled = false
        PersistentUtils.cameraImageCropOutEnabled = false
        PersistentUtils.cameraVideoCropEnabled = false
        PersistentUtils.cameraFlashMode = 0
    }

    @After
    fun tearDown() {
        stopKoin()
        server?.stop()
    }

    @Test
    fun cameraModesCreateObservationsAndTheCarouselOpensThem() {
        PersistentUtils.cameraFlashMode = 2
        signIn()
        val camera = camera()
        assertEquals(2, camera.mBinding.camera.flash) // the kept flash setting

        mode(3) // picture: a captured JPEG, saved with its 200 px thumbnail as a new observation
        val picture = waitForMedia(1).single()
        val bounds = bounds(picture.path)
        assertTrue(bounds.outWidth > 0 && bounds.outWidth != bounds.outHeight)
        assertEquals(200, bounds(picture.thumbnail).outWidth)
        assertFalse(picture.isVideo)
        assertEquals(listOf("101"), column("SELECT created_by_id FROM observation WHERE id = ${picture.observationId}"))

        // video: recording stops by itself after two minutes
        idle()
        val started = SystemClock.uptimeMillis()
        mode(2)
        val movies = File(app.filesDir, Environment.DIRECTORY_MOVIES)
        var video: File? = null
        while (video == null && SystemClock.uptimeMillis() - started < 130_000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            video = movies.listFiles()?.firstOrNull { it.length() > 0 }
        }
        assertTrue("recorded ${video?.length()} after ${SystemClock.uptimeMillis() - started} ms", video != null && SystemClock.uptimeMillis() - started >= 119_000)
        ShadowMediaMetadataRetriever.addFrame(video!!.path, 1L, solid(320, 240, Color.GREEN))
        val recorded = waitForMedia(2).first { it.isVideo }
        assertEquals(video.path, recorded.path)
        assertEquals(200, bounds(recorded.thumbnail).outWidth)

        // photo template: an observation without media
        mode(0)
        waitFor { column("SELECT COUNT(*) FROM observation").single() == "3" }
        assertEquals(2, column("SELECT id FROM media").size)

        // the carousel lists the media observations, newest first; a tap opens its details
        val carousel = camera.mBinding.bottomObservationsLayout.recyclerView
        waitFor { carousel.adapter?.itemCount == 2 }
        carousel.at(0).itemView.clickables().first().performClick()
        waitFor { shown() is ObservationDetailsFragment }
        assertEquals(recorded.observationId, ObservationDetailsFragmentArgs.fromBundle(shown()!!.requireArguments()).observationId)
        assertEquals(2, PersistentUtils.cameraFlashMode) // kept again on pause
    }

    @Test
    fun cropOutAndTheCropScreen() {
        PersistentUtils.cameraImageCropOutEnabled = true // the crop-out setting: a centred square
        signIn()
        val camera = camera()
        mode(3)
        val square = waitForMedia(1).single()
        assertEquals(bounds(square.path).outWidth, bounds(square.path).outHeight)

        PersistentUtils.cameraImageCropOutEnabled = false // the crop setting: the crop screen
        PersistentUtils.cameraImageCropEnabled = true
        val crop = camera.mBinding.cropPicture
        mode(3)
        waitFor { crop.croppedImage != null }
        crop.croppedImage.let { assertEquals(it.width, it.height) } // opens square
        camera.mBinding.cropClose.performClick()
        idle()
        assertEquals(null, crop.croppedImage)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(1, column("SELECT id FROM media").size)

        mode(3)
        waitFor { crop.croppedImage != null }
        camera.mBinding.cropRestore.performClick()
        val full = crop.croppedImage
        assertNotEquals(full.width, full.height)
        camera.mBinding.cropDone.performClick()
        val restored = waitForMedia(2).first { it.path != square.path }
        assertEquals(full.width, bounds(restored.path).outWidth)
        assertEquals(full.height, bounds(restored.path).outHeight)

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        mode(3)
        waitFor { crop.croppedImage != null }
        camera.mBinding.cropRestore.performClick()
        camera.mBinding.cropSquare.performClick()
        camera.mBinding.cropDone.performClick()
        val squared = waitForMedia(3).first { it.path != square.path && it.path != restored.path }
        assertEquals(full.height, bounds(squared.path).outWidth)
        assertEquals(full.height, bounds(squared.path).outHeight)
    }

    @Test
    fun galleryModeCreatesAnObservationWithCopiesAndThumbnails() {
        val gallery = Gallery.install(app)
        val red = gallery.image("Trips", solid(300, 200, Color.RED))
        gallery.image("School", solid(120, 160, Color.BLUE))
        signIn()
        mode(1)
        val page = page(0, 2)
        item(page, 0).performClick()
        item(page, 1).performClick()
        done()
        waitFor { shown() is CameraFragment }
        val media = waitForMedia(2)
        assertEquals(1, media.map { it.observationId }.distinct().size)
        media.forEach {
            assertTrue(it.path.startsWith(File(app.filesDir, Environment.DIRECTORY_PICTURES).path))
            assertEquals(200, bounds(it.thumbnail).outWidth)
        }
        // the copies hold the gallery's bytes, not the originals' paths
        assertTrue(media.any { File(it.path).readBytes().contentEquals(red.readBytes()) })
        assertTrue(red.exists())
    }

    @Test
    fun pickerShowsAlbumsAndTabsAndRefusesOneMoreThanTheMaximum() {
        val gallery = Gallery.install(app)
        repeat(6) { gallery.image("Trips", solid(40, 30, Color.rgb(10 * it, 0, 0))) }
        repeat(5) { gallery.image("School", solid(30, 40, Color.rgb(0, 10 * it, 0))) }
        gallery.video("Clips", 5_000)
        gallery.video("Clips", 200_000) // longer than the picker takes
        signIn()
        mode(1)
        val picker = shown() as MediaPickerFragment
        val images = page(0, 11)

        picker.v<View>(R.id.albumSelection).performClick()
        idle()
        val albums = picker.requireView().descendants().filterIsInstance<RecyclerView>().first { it.adapter is AlbumAdapter }
        waitFor { albums.adapter!!.itemCount == 3 }
        albums.at(2).itemView.clickables().first().performClick() // "School"
        waitFor { images.adapter!!.itemCount == 5 }

        val videos = page(1, 1)
        item(videos, 0).performClick()
        picker.v<ViewPager>(R.id.viewPager).currentItem = 0
        idle()
        (0 until 5).forEach { item(images, it).performClick() }
        picker.v<View>(R.id.albumSelection).performClick()
        idle()
        albums.at(1).itemView.clickables().first().performClick() // "Trips"
        waitFor { images.adapter!!.itemCount == 6 }
        (0 until 4).forEach { item(images, it).performClick() }
        item(images, 4).performClick() // the eleventh
        assertEquals(app.getString(R.string.observation_details_message_max_media_reached, "10", "s"), ShadowToast.getTextOfLatestToast())

        ShadowMediaMetadataRetriever.reset()
        done()
        waitFor { shown() is CameraFragment }
        // ten handed back: nine images become media; the video copy has no frame to make a thumbnail
        val media = waitForMedia(10, seconds = 30)
        assertEquals(1, media.map { it.observationId }.distinct().size)
        assertEquals(1, media.count { it.isVideo })
    }

    // ---- the gallery: MediaStore rows served by a content provider over files in app storage ----

    class Gallery : ContentProvider() {
        private val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            for (table in listOf("images", "video")) execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_display_name TEXT, " +
                    "date_added INTEGER, mime_type TEXT, duration INTEGER, _data TEXT)"
            )
        }

        override fun onCreate() = true
        private fun table(uri: Uri) = if (uri.pathSegments.contains("video")) "video" else "images"
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            db.query(table(uri), projection, selection, args, null, null, order)
        override fun getType(uri: Uri): String? = row(uri, "mime_type")
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(row(uri, "_data")!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, db.insert(table(uri), null, values).toString())
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        private fun row(uri: Uri, column: String): String? =
            db.query(table(uri), arrayOf(column), "_id = ?", arrayOf(uri.lastPathSegment), null, null, null)
                .use { if (it.moveToFirst()) it.getString(0) else null }

        private var added = 0L

        fun image(album: String, bitmap: Bitmap): File {
            val file = store(album, "jpg") { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            add("images", album, "image/jpeg", 0, file)
            return file
        }

        fun video(album: String, duration: Long): File {
            val file = store(album, "mp4") { it.write(ByteArray(64) { b -> b.toByte() }) }
            add("video", album, "video/mp4", duration, file)
            return file
        }

        private fun store(album: String, ext: String, write: (FileOutputStream) -> Unit): File {
            val dir = File(context!!.filesDir, "gallery/$album").apply { mkdirs() }
            return File(dir, "${++added}.$ext").apply { FileOutputStream(this).use(write) }
        }

        private fun add(table: String, album: String, mime: String, duration: Long, file: File) {
            db.insert(table, null, ContentValues().apply {
                put("bucket_display_name", album); put("date_added", added); put("mime_type", mime)
                put("duration", duration); put("_data", file.path)
            })
        }

        companion object {
            fun install(app: Application): Gallery = Robolectric.setupContentProvider(Gallery::class.java, "media")
        }
    }

    // ---- driving the app ----

    /** Kotlin objects keep what they injected in the JVM's first test: point them at this test's app and Koin. */
    private fun rebindObjects() {
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val koin = GlobalContext.get()
        listOf(CommonUtils, DocumentUtils, FilesUtils, NetworkUtils, PreferenceUtils, CameraDao, Logger).forEach { o ->
            o.javaClass.declaredFields.filter { it.name.endsWith("\$delegate") }.forEach { f ->
                f.isAccessible = true
                val lazy = f.get(o) as? Lazy<*> ?: return@forEach
                val old = lazy.value!!
                val fresh = if (old is android.content.Context) app else (listOf(old.javaClass) + old.javaClass.interfaces)
                    .firstNotNullOf { runCatching { koin.get<Any>(it.kotlin) }.getOrNull() }
                lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, fresh)
            }
        }
    }

    private class Media(val observationId: Long, val path: String, val thumbnail: String, val isVideo: Boolean)

    private fun signIn() {
        val s = BackendServer.start(0).also { server = it }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { shown() is LoginFragment }
        val login = shown() as LoginFragment
        val fields = login.requireView().descendants().filterIsInstance<EditText>()
        fields[0].setText("teacher@meadow.example$" + s.baseUrl())
        fields[1].setText("teach123")
        login.v<View>(R.id.btnLogin)!!.performClick()
        waitFor(30) {
            // a first sign-in asks whether to set a PIN: no
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }
                ?.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)?.performClick()
            shown() is CameraFragment
        }
        idle()
    }

    private fun camera() = shown() as CameraFragment

    private fun mode(index: Int) {
        val holder = camera().mBinding.cameraOptionsRv.at(index) as CameraModeAdapter.CameraModeViewHolder
        holder.binding.optionIv.performClick()
        idle()
    }

    /** The picker's page (0 images, 1 videos) once it lists count items. */
    private fun page(index: Int, count: Int): RecyclerView {
        waitFor { shown() is MediaPickerFragment }
        val picker = shown() as MediaPickerFragment
        picker.v<ViewPager>(R.id.viewPager).currentItem = index
        idle()
        val page = picker.childFragmentManager.fragments.filterIsInstance<PageMediaPickerFragment>()[index]
        val grid = page.v<RecyclerView>(R.id.gallery)
        waitFor { grid.adapter is PickerAdapter && grid.adapter!!.itemCount == count }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1000, 4000)
        return grid
    }

    private fun item(grid: RecyclerView, position: Int): View {
        idle()
        return grid.at(position).itemView.clickables().first()
    }

    private fun done() {
        (shown() as MediaPickerFragment).v<View>(R.id.toolbarMenuButton).performClick()
        idle()
    }

    private fun waitForMedia(count: Int, seconds: Int = 10): List<Media> {
        var media = listOf<Media>()
        waitFor(seconds) {
            media = rows("SELECT observation_id, local_path, local_thumbnail, is_video FROM media ORDER BY id DESC")
                .map { Media(it[0]!!.toLong(), it[1]!!, it[2]!!, it[3] == "1") }
            media.size == count && media.all { File(it.path).length() > 0 && (it.thumbnail.isEmpty() || File(it.thumbnail).length() > 0) }
        }
        return media
    }

    private fun rows(sql: String): List<List<String?>> =
        GlobalContext.get().get<AppDatabase>().openHelper.readableDatabase.query(sql).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
        }

    private fun column(sql: String) = rows(sql).map { it[0] }

    private fun bounds(path: String) = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, this)
    }

    private fun solid(width: Int, height: Int, color: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

    /** The row at position, laid out (the test window does not size every list). */
    private fun RecyclerView.at(position: Int): RecyclerView.ViewHolder {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 4000)
        return findViewHolderForAdapterPosition(position)!!
    }

    private fun View.clickables() = descendants().filter { it.hasOnClickListeners() }

    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

    private fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in $seconds s")
    }

    private fun shown(): Fragment? =
        main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
}
