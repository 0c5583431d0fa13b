/*
 * Disables the user, then clears stored authentication and posts UNAUTHENTICATED, swallowing every
 * exception.
 */
package com.selverex.tobap.model.viewmodel

import com.selverex.tobap.common.utility.PersistentUtils

suspend fun runLaunchLogin(viewModel: LoginViewModel) {
    try {
        viewModel.loginRepository.disableUser()
    } catch (e: Exception) {
        // If disabling fails, stored authentication is left untouched and no state is posted.
        return
    }
    try {
        PersistentUtils.resetAuthentication()
        viewModel.loginRepository.postAuthenticationState(LoginViewModel.AuthenticationState.UNAUTHENTICATED)
    } catch (e: Exception) {
    }
}
