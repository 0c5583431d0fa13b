/*
 * Creates a LearnersRepository for Koin from the network API and the dispatcher provider found in
 * the given scope, ignoring any definition parameters.
 */
package com.selverex.tobap.di

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.repository.LearnersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LearnersRepositoryFactory : Function2<Scope, ParametersHolder, LearnersRepository> {
    override fun invoke(factory: Scope, it: ParametersHolder) = LearnersRepository(
        factory.get<INetworkServiceApi>(),
        factory.get<DispatcherProvider>()
    )
}
