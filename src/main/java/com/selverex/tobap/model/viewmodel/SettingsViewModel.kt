/*
 * Holds settings-screen values read once from AuthUtils and PersistentUtils when the view model is
 * built. Only isPinEnabled and suggestionOption are MutableLiveData, and nothing here writes
 * values back to those utilities.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.PersistentUtils

class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    val accountName = AuthUtils.userName
    var deviceName = PersistentUtils.deviceName
    val isPinEnabled = MutableLiveData<Boolean>(AuthUtils.userPin.isNotEmpty())
    val isTeacher = AuthUtils.isTeacher
    val suggestionOption = MutableLiveData<String>(AuthUtils.userSuggestionOption)
}
