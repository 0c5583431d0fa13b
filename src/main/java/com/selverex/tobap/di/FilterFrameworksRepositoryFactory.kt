/*
 * Creates a FilterFrameworksRepository for Koin, resolving its framework DAO and dispatchers from
 * the requesting scope.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.FilterFrameworksRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterFrameworksRepositoryFactory : (Scope, ParametersHolder) -> FilterFrameworksRepository {
    /**
     * The parameters argument is unused, so every call builds the same kind of repository
     * regardless of caller input.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterFrameworksRepository {
        return FilterFrameworksRepository(
                frameworkDao = scope.get(),
                dispatchers = scope.get(),
        )
    }
}
