/*
 * Gives subclassed ViewModels a Main-dispatched coroutine scope and spinner and toast LiveData,
 * which subclasses write through the public backing fields.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    val _viewModelJob = Job()
    val _uiScope = CoroutineScope(Dispatchers.Main + _viewModelJob)

    // Spinner & Toast display management
    val _spinner = MutableLiveData<Boolean>()
    val spinner: LiveData<Boolean>
        get() = _spinner

    val _toast = MutableLiveData<String>()
    val toast: LiveData<String>
        get() = _toast

    /**
     * Observers attaching after this receive null instead of the last message, so they need to
     * skip null.
     */
    fun onToastShowed() {
        _toast.value = null
    }

}
