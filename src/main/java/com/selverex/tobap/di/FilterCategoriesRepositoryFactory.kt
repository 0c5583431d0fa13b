/*
 * Supplies Koin with a FilterCategoriesRepository whose framework category DAO and dispatchers
 * come from the requesting scope.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.FilterCategoriesRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterCategoriesRepositoryFactory : (Scope, ParametersHolder) -> FilterCategoriesRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterCategoriesRepository {
        // Both dependencies are found by the inferred parameter type, and the injection parameters
        // go unused.
        return FilterCategoriesRepository(
                frameworkCategoryDao = scope.get(),
                dispatchers = scope.get()
        )
    }
}
