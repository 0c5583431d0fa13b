/*
 * Builds a FilterLearnersRepository for Koin from the learner DAO and dispatchers resolved in the
 * requesting scope.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.FilterLearnersRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterLearnersRepositoryFactory : (Scope, ParametersHolder) -> FilterLearnersRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterLearnersRepository {
        // Both arguments are resolved by type at invocation, and injection parameters are ignored.
        return FilterLearnersRepository(
                learnerDao = scope.get(),
                dispatchers = scope.get()
        )
    }
}
