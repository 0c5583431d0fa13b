package com.selverex.tobap.common.utility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingRequestHelper

import com.selverex.tobap.repository.NetworkState

private fun PagingRequestHelper.StatusReport.getErrorMessage(): String {
    // Gathers messages from every request type that has an error; null messages are dropped and
    // the first remaining one is reported, or an empty string if none remain.
    val errors = PagingRequestHelper.RequestType.values().mapNotNull {
        getErrorFor(it)?.message
    }
    return errors.firstOrNull() ?: ""
}

fun PagingRequestHelper.createStatusLiveData(): LiveData<NetworkState> {
    val liveData = MutableLiveData<NetworkState>()
    // postValue lets the listener fire from any thread.
    addListener { report ->
        when {
            // Running wins over error, so an error on one type still shows LOADING while another
            // type runs.
            report.hasRunning() -> liveData.postValue(NetworkState.LOADING)
            report.hasError() -> liveData.postValue(NetworkState.error(report.getErrorMessage()))
            else -> liveData.postValue(NetworkState.LOADED)
        }
    }
    return liveData
}
