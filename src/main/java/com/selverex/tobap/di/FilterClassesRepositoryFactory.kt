/*
 * Creates a FilterClassesRepository for Koin from the class DAO, the class-teacher DAO and the
 * dispatchers in the requesting scope.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.FilterClassesRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterClassesRepositoryFactory : (Scope, ParametersHolder) -> FilterClassesRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterClassesRepository {
        // Each get() resolves by parameter type; an undefined DAO makes Koin throw.
        return FilterClassesRepository(
                schoolClassDao = scope.get(),
                schoolClassTeacherDao = scope.get(),
                dispatchers = scope.get()
        )
    }
}
