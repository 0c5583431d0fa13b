/*
 * Suspends until the view model's login repository finishes removeOldObservation.
 */
package com.selverex.tobap.model.viewmodel

class RemoveOldObservation(private val model: LoginViewModel) {
    suspend operator fun invoke() {
        model.loginRepository.removeOldObservation()
    }
}
