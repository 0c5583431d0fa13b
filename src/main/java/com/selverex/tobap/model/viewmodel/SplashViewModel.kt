/*
 * Passes the repository's dbPrepared LiveData through to the UI. onPrepareDbForTags runs
 * prepareDbForTags in viewModelScope, so that work is cancelled once the view model is cleared.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.selverex.tobap.repository.SplashRepository
import kotlinx.coroutines.launch

class SplashViewModel(application: Application, private val repository: SplashRepository) : AndroidViewModel(application) {
    val dbPrepared: LiveData<Boolean> = repository.dbPrepared

    fun onPrepareDbForTags() {
        viewModelScope.launch {
            repository.prepareDbForTags()
        }
    }
}
