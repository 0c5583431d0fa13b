package com.selverex.tobap.common.utility

import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import com.selverex.tobap.R
import com.selverex.tobap.common.Constants
import com.selverex.tobap.model.data.GalleryAlbum
import com.selverex.tobap.model.data.GalleryData

private const val MEDIA_TYPE_IMAGE = 1
private const val MEDIA_TYPE_VIDEO = 3

/** The device's photos (JPEG, PNG, GIF, BMP) by album, newest first; see queryAlbums. */
fun Context.getImagesAlbums(): List<GalleryAlbum> = queryAlbums(
    Constants.IMAGE_URI, Constants.IMAGE_PROJECTION, Constants.IMAGE_SELECTION,
    arrayOf("image/jpeg", "image/jpg", "image/png", "image/gif", "image/bmp", "image/x-ms-bmp"),
    Constants.IMAGE_ORDER_BY, MEDIA_TYPE_IMAGE
)

/** The device's MP4 videos shorter than the selection limit, by album, newest first. */
fun Context.getVideosAlbums(): List<GalleryAlbum> = queryAlbums(
    Constants.VIDEO_URI, Constants.VIDEO_PROJECTION, Constants.VIDEO_SELECTION,
    arrayOf(Constants.VIDEO_SELECT_DURATION_LIMIT.toString(), "video/mp4"),
    Constants.VIDEO_ORDER_BY, MEDIA_TYPE_VIDEO
)

/**
 * The first album ("All", id 0) holds every item; one album follows per bucket (folder), in the
 * order its newest item comes. An item is one object in both lists, so a selection shows in both.
 * Each item's contentUri is its MediaStore content URI; an album's cover is its first item.
 */
private fun Context.queryAlbums(
    uri: Uri, projection: Array<String>, selection: String, args: Array<String>, orderBy: String, mediaType: Int
): List<GalleryAlbum> {
    val all = GalleryAlbum(0, getString(R.string.media_picker_all_images))
    val albums = LinkedHashMap<String, GalleryAlbum>()
    contentResolver.query(uri, projection, selection, args, orderBy)?.use { cursor ->
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
        val bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
        while (cursor.moveToNext()) {
            val id = cursor.getLong(idColumn)
            val bucket = cursor.getString(bucketColumn) ?: ""
            val album = albums.getOrPut(bucket) { GalleryAlbum(albums.size + 1L, bucket) }
            val item = GalleryData(
                id = id,
                albumName = bucket,
                contentUri = ContentUris.withAppendedId(uri, id).toString(),
                albumId = album.id,
                mediaType = mediaType,
                duration = if (durationColumn >= 0) cursor.getLong(durationColumn) else 0
            )
            if (album.albumData.isEmpty()) album.coverUri = item.contentUri
            if (all.albumData.isEmpty()) all.coverUri = item.contentUri
            album.albumData.add(item)
            all.albumData.add(item)
        }
    }
    return listOf(all) + albums.values
}

/** The length in ms of the video at path (a file path or URI); 0 when it cannot be read. */
fun getVideoDuration(context: Context, path: String?): Long {
    if (path.isNullOrEmpty()) return 0
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, Uri.parse(path))
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
    } catch (e: Exception) {
        0
    } finally {
        retriever.release()
    }
}
