/*
 * Builds a CameraRepository for Koin by pulling all eleven of its constructor dependencies from
 * the requesting scope.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.CameraRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Koin's definition function type lets this object stand in for a definition lambda.
 */
internal object CameraRepositoryFactory : (Scope, ParametersHolder) -> CameraRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraRepository {
        // Each scope.get() infers its type from the named parameter, and Koin throws here if that
        // type has no definition.
        return CameraRepository(
                context = scope.get(),
                database = scope.get(),
                cameraDao = scope.get(),
                mediaDao = scope.get(),
                observationDao = scope.get(),
                accountDao = scope.get(),
                learnerDao = scope.get(),
                observationLearnerDao = scope.get(),
                orgSettingsDao = scope.get(),
                appExecutors = scope.get(),
                dispatchers = scope.get()
        )
    }
}
