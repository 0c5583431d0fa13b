/*
 * Ends the session by disabling the user, logging out, clearing stored authentication, marking a
 * user switch, posting UNAUTHENTICATED and restarting the activity. Nothing is caught, so a
 * failure in disableUser or logout aborts before local state is reset.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Activity

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.PersistentUtils

suspend fun runLogout(viewModel: LoginViewModel, activity: Activity) {
        viewModel.loginRepository.disableUser()
        viewModel.loginRepository.logout()
        PersistentUtils.resetAuthentication()                   // Reset authentication
        AuthUtils.isUserSwitched = true                           // User switched
        viewModel.loginRepository.postAuthenticationState(LoginViewModel.AuthenticationState.UNAUTHENTICATED)
        CommonUtils.restartActivity(activity)                   // Restart activity
    }
