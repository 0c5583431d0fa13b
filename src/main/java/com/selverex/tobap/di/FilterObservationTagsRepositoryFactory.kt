/*
 * Creates a FilterObservationTagsRepository for Koin from the school tag DAO and dispatchers found
 * in the requesting scope.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.FilterObservationTagsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterObservationTagsRepositoryFactory : (Scope, ParametersHolder) -> FilterObservationTagsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterObservationTagsRepository {
        // The school tag DAO is the only data source passed in, and the injection parameters are
        // ignored.
        return FilterObservationTagsRepository(
            schoolTagDao = scope.get(),
            dispatchers = scope.get()
        )
    }
}
