/*
 * Suspends until the view model's login repository finishes disableAllUsers.
 */
package com.selverex.tobap.model.viewmodel

class LogoutAllUsers(private val model: LoginViewModel) {
    suspend operator fun invoke() {
        model.loginRepository.disableAllUsers()
    }
}
