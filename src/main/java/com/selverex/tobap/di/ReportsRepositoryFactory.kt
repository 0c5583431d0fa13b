/*
 * Creates a ReportsRepository from the network API and dispatcher provider registered in the given
 * scope; definition parameters are not read.
 */
package com.selverex.tobap.di

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.repository.ReportsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportsRepositoryFactory : Function2<Scope, ParametersHolder, ReportsRepository> {
    override fun invoke(factory: Scope, it: ParametersHolder) = ReportsRepository(
        factory.get<INetworkServiceApi>(),
        factory.get<DispatcherProvider>()
    )
}
