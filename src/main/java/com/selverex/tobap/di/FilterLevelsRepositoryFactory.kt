/*
 * Supplies Koin with a FilterLevelsRepository wired to the objective level DAO and dispatchers
 * from the requesting scope.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.FilterLevelsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterLevelsRepositoryFactory : (Scope, ParametersHolder) -> FilterLevelsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterLevelsRepository {
        // Resolution happens on each invocation, so Koin throws here if either type is undefined.
        return FilterLevelsRepository(
                objectiveLevelDao = scope.get(),
                dispatchers = scope.get()
        )
    }
}
