/*
 * Logs in with the given address and the view model's password, then fetches dashboard, account
 * and announcement in turn; an exception skips later calls.
 */
package com.selverex.tobap.model.viewmodel

suspend fun runLoginButtonPressed(viewModel: LoginViewModel, emailAddress: String) {
    viewModel.loginRepository.login(emailAddress, viewModel.password.value.toString())
    viewModel.loginRepository.getDashboard()
    viewModel.loginRepository.getAccount()
    viewModel.loginRepository.getClientAnnouncement()
}
