/*
 * Holds connectivity state; postValue lets any thread update it, and observers are notified on the
 * main thread.
 */
package com.selverex.tobap.model.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NetworkViewModel : ViewModel() {
    private val _isConnected = MutableLiveData<Boolean>()
    val isConnected: LiveData<Boolean>
        get() = _isConnected

    fun setNetworkState(isConnected: Boolean) {
        this._isConnected.postValue(isConnected)
    }
}
