/*
 * Keeps the media picker's state as LiveData: album lists, the chosen album for each type, the
 * chosen items and an errors map. getAlbums loads on the IO dispatcher and posts its results. The
 * other methods set values directly, so LiveData requires them to run on the main thread.
 * selectMedia and unselect share selectionEnabled, which turns false only when the selection
 * reaches its limit.
 */
package com.selverex.tobap.repository

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.getImagesAlbums
import com.selverex.tobap.common.utility.getVideosAlbums
import com.selverex.tobap.model.data.GalleryAlbum
import com.selverex.tobap.model.data.GalleryData
import kotlinx.coroutines.withContext

class MediaPickerRepository constructor(private val context: Context, private val dispatchers: DispatcherProvider) {

    private val _imageAlbums = MutableLiveData<List<GalleryAlbum>>(listOf())
    val imageAlbums: LiveData<List<GalleryAlbum>>
        get() = _imageAlbums

    private val _videoAlbums = MutableLiveData<List<GalleryAlbum>>(listOf())
    val videoAlbums: LiveData<List<GalleryAlbum>>
        get() = _videoAlbums

    private val _selectedImageAlbum = MutableLiveData<GalleryAlbum>()
    val selectedImageAlbum: LiveData<GalleryAlbum>
        get() = _selectedImageAlbum

    private val _selectedVideoAlbum = MutableLiveData<GalleryAlbum>()
    val selectedVideoAlbum: LiveData<GalleryAlbum>
        get() = _selectedVideoAlbum

    private val _selectedItems = MutableLiveData<List<GalleryData>>(listOf())
    val selectedItems: LiveData<List<GalleryData>>
        get() = _selectedItems

    /**
     * Bound through data binding; false means the selection is full and no more items can be
     * added.
     */
    val selectionEnabled = ObservableBoolean(true)

    @VisibleForTesting
    val _errors: MutableLiveData<Map<String, String>> = MutableLiveData()
    val errors: LiveData<Map<String, String>>
        get() = _errors

    fun clearSelection() {
        _selectedItems.value = listOf()
    }

    fun clearAlbums() {
        _imageAlbums.value = listOf()
        _videoAlbums.value = listOf()
    }

    fun clearErrors() {
        _errors.value = null
    }

    /**
     * Unlike clearSelection and clearAlbums, this also drops both chosen albums and any error,
     * giving a full fresh start.
     */
    fun initData() {
        clearAlbums()
        _selectedItems.value = listOf()
        _selectedImageAlbum.value = null
        _selectedVideoAlbum.value = null
        _errors.value = null
        selectionEnabled.set(true)
    }

    /**
     * Runs on the IO dispatcher, so results go out through postValue, and the first album of the
     * loaded list becomes the chosen one.
     */
    suspend fun getAlbums(mediaType: Int) {
        withContext(dispatchers.io()) {
            // media type 1 means images, anything else videos
            if (mediaType == 1) {
                val photoAlbums: List<GalleryAlbum> = context.getImagesAlbums()
                _imageAlbums.postValue(photoAlbums)
                _selectedImageAlbum.postValue(photoAlbums[0])
            } else {
                val videoAlbums: List<GalleryAlbum> = context.getVideosAlbums()
                _videoAlbums.postValue(videoAlbums)
                _selectedVideoAlbum.postValue(videoAlbums[0])
            }
        }
    }

    fun unselect(item: GalleryData) {
        // Works on a copy so observers get a new list; an item not in the list leaves it
        // unchanged. Selection is enabled again because the count is now below any limit.
        _selectedItems.value = selectedItems.value?.toMutableList()?.apply {
            remove(item)
        }
        item.isSelected.set(false)
        selectionEnabled.set(true)
    }

    /**
     * Tapping a chosen item removes it and returns true. Otherwise the item is added only while
     * the count is below maxCount: with maxCount 3 and two chosen, the third is added, the size
     * reaches 3 and selectionEnabled goes false. A fourth tap, or a null list, returns false and
     * changes nothing.
     */
    fun selectMedia(item: GalleryData, maxCount: Int): Boolean {
        return if (item.isSelected.get()) {
            item.isSelected.set(false)
            _selectedItems.value = selectedItems.value?.toMutableList()?.apply {
                remove(item)
            }
            selectionEnabled.set(true)
            true
        } else {
            _selectedItems.value?.let {
                if (it.size < maxCount) {
                    _selectedItems.value = selectedItems.value?.toMutableList()?.apply {
                        add(item)
                        if (size == maxCount) {
                            selectionEnabled.set(false)
                        }
                    }
                    item.isSelected.set(true)
                    return true
                }
            }
            false
        }
    }

    /**
     * Type 1 sets the image album and any other value sets the video album, the same split
     * getAlbums uses.
     */
    fun selectAlbum(album: GalleryAlbum, albumType: Int) {
        if (albumType == 1) {
            _selectedImageAlbum.value = album
        } else {
            _selectedVideoAlbum.value = album
        }
    }
}
