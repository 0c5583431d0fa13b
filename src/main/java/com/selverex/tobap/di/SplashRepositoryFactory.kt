/*
 * Builds a SplashRepository from the scope. Because the DeleteObservationUseCase is also resolved
 * there, creating this repository can trigger construction of that use case and all of its
 * dependencies.
 */
package com.selverex.tobap.di

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.repository.DeleteObservationUseCase
import com.selverex.tobap.repository.SplashRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashRepositoryFactory : Function2<Scope, ParametersHolder, SplashRepository> {
    override fun invoke(factory: Scope, it: ParametersHolder) = SplashRepository(
        factory.get<DeleteObservationUseCase>(),
        factory.get<ObservationDao>(),
        factory.get<DispatcherProvider>()
    )
}
