/*
 * Suspending wrapper that asks the login repository for the client announcement.
 */
package com.selverex.tobap.model.viewmodel

suspend fun runGetAnnouncement(viewModel: LoginViewModel) {
  viewModel.loginRepository.getClientAnnouncement()
}
