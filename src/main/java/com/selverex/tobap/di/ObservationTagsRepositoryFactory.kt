/*
 * Builds an ObservationTagsRepository for Koin out of the database, the observation, school tag
 * and observation-tag DAOs, and the dispatchers, all resolved from the requesting scope.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.ObservationTagsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObservationTagsRepositoryFactory : (Scope, ParametersHolder) -> ObservationTagsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObservationTagsRepository {
        // Each get() resolves by parameter type, so every one of these five types must be defined
        // in the scope.
        return ObservationTagsRepository(
                database = scope.get(),
                observationDao = scope.get(),
                schoolTagDao = scope.get(),
                observationTagDao = scope.get(),
                dispatchers = scope.get()
        )
    }
}
