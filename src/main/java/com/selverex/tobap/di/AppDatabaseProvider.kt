/*
 * Builds AppDatabase from the Context registered in Koin, failing if none is; dbModule keeps the
 * result as a single.
 */
package com.selverex.tobap.di

import android.content.Context
import com.selverex.tobap.db.AppDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppDatabaseProvider : (Scope, ParametersHolder) -> AppDatabase {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AppDatabase {
      return AppDatabase(scope.get<Context>())
    }
}
