/*
 * Backs a media picker screen by exposing the repository's selection and album state and passing
 * user actions on to the repository. Album loading goes through launchDataRefresh, which clears
 * repository errors and shows the spinner around the repository call. selectedAlbum holds the
 * album name for the tab on show. Coroutines share _viewModelJob, so onCleared cancels any still
 * running.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.model.data.GalleryAlbum
import com.selverex.tobap.model.data.GalleryData
import com.selverex.tobap.repository.MediaPickerRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaPickerViewModel(
    application: Application,
    internal val repository: MediaPickerRepository
):AndroidViewModel(application) {

    /**
     * This is the job for all coroutines started by this ViewModel.
     *
     * Cancelling this job will cancel all coroutines started by this ViewModel.
     */
    private val _viewModelJob = Job()

    /**
     * This is the main scope for all coroutines launched by this ViewModel.
     *
     * Since we pass viewModelJob, you can cancel all coroutines
     * launched by uiScope by calling viewModelJob.cancel()
     */
    private val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)
    val selectedItems = repository.selectedItems
    val imageAlbums = repository.imageAlbums
    val videoAlbums = repository.videoAlbums
    val selectedImageAlbum = repository.selectedImageAlbum
    val selectedVideoAlbum = repository.selectedVideoAlbum
    private val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner
    val selectedAlbum = ObservableField<String>()
    val isAlbumsExpanded = ObservableBoolean(false)
    val selectionEnabled = repository.selectionEnabled
    /**
     * Limit passed to repository.selectMedia on every selection; by default the repository gets a
     * limit of one item.
     */
    var selectMaxCount = 1

    override fun onCleared() {
        super.onCleared()
        _viewModelJob.cancel()
    }

    /**
     * Setting the current value again makes LiveData dispatch it again, so observers re-show a
     * spinner that is still on; false or null is left alone.
     */
    fun refreshSpinnerState() {
        if (_spinner.value == true) {
            // this refreshes the ui value
            _spinner.value = _spinner.value
        }
    }

    fun onInitData() {
        // Null rather than false, so observers see neither the loading nor the finished state
        // until launchDataRefresh sets it.
        _spinner.value = null
        repository.initData()
    }

    fun getSelectedMedia(): List<String> {
        val items = ArrayList<String>()
        val media = selectedItems.value
        media?.forEach { item ->
            if (item.contentUri.isNotEmpty())  items.add(item.contentUri)
        }
        // The list is built before the selection is cleared, so the caller still gets the items
        // picked so far.
        repository.clearSelection()
        return items
    }

    fun getSelectedFilesSize(): Long {
        var size: Long = 0
        val media = selectedItems.value
        media?.forEach { item ->
            if (item.contentUri.isNotEmpty()) size += File(item.contentUri).length()
        }
        return size
    }

    fun onUnselect(item: GalleryData) {
        repository.unselect(item)
    }

    fun onClearItems() {
        repository.clearSelection()
        repository.clearAlbums()
    }

    fun getAlbums(mediaType: Int) {
        _uiScope.launch(Dispatchers.IO) {
            // launchDataRefresh starts its own coroutine in _uiScope, so the repository call and
            // spinner updates run on the main dispatcher.
            launchDataRefresh {
                repository.getAlbums(mediaType)
            }
        }
    }

    fun onSelectMedia(item: GalleryData): Boolean {
        return repository.selectMedia(item, selectMaxCount)
    }

    fun onSelectAlbum(album: GalleryAlbum, albumType: Int) {
        repository.selectAlbum(album, albumType)
        selectedAlbum.set(album.name)
    }

    fun onPageMediaPickerFragmentSelected(position: Int) {
        // Position 0 shows the image album and any other position shows the video album; a null
        // album leaves selectedAlbum null.
        if (position == 0) {
            selectedAlbum.set(selectedImageAlbum.value?.name)
        } else {
            selectedAlbum.set(selectedVideoAlbum.value?.name)
        }
    }

    private fun launchDataRefresh(block: suspend () -> Unit): Job {
        return _uiScope.launch {
            try {
                _spinner.value = true
                repository.clearErrors()
                block()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // An exception from the block still turns the spinner off.
                _spinner.value = false
            }
        }
    }
}
