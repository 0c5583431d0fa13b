/*
 * Resolves LearnerGroupDao through Koin from the shared AppDatabase, ignoring any parameters;
 * dbModule keeps the result as one cached instance.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.LearnerGroupDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LearnerGroupDaoProvider : (Scope, ParametersHolder) -> LearnerGroupDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LearnerGroupDao {
      return scope.get<AppDatabase>().getLearnerGroupDao()
    }
}
