/*
 * Returns OrganisationUserDao from the AppDatabase that Koin resolves from the scope; the
 * ParametersHolder passed by Koin is left unread.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.OrganisationUserDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrganisationUserDaoProvider : (Scope, ParametersHolder) -> OrganisationUserDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OrganisationUserDao {
      return scope.get<AppDatabase>().getOrganisationUserDao()
    }
}
