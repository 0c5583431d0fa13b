/*
 * Creates a SelectAccountRepository from the account DAO and dispatcher provider in the scope. It
 * needs no network API, and definition parameters are ignored.
 */
package com.selverex.tobap.di

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.db.dao.AccountDao
import com.selverex.tobap.repository.SelectAccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectAccountRepositoryFactory : Function2<Scope, ParametersHolder, SelectAccountRepository> {
    override fun invoke(factory: Scope, it: ParametersHolder) = SelectAccountRepository(
        factory.get<AccountDao>(),
        factory.get<DispatcherProvider>()
    )
}
