/*
 * Supplies FrameworkCategoryDao to Koin by asking the shared AppDatabase for it; the passed
 * parameters are unused and dbModule caches the result.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.FrameworkCategoryDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FrameworkCategoryDaoProvider : (Scope, ParametersHolder) -> FrameworkCategoryDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FrameworkCategoryDao {
        return scope.get<AppDatabase>().getFrameworkCategoryDao()
    }
}
