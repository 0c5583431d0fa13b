/*
 * Suspending wrapper that asks the login repository to check available users.
 */
package com.selverex.tobap.model.viewmodel

suspend fun runCheckAvailableUsers(viewModel: LoginViewModel) {
    viewModel.loginRepository.checkAvailableUsers()
}
