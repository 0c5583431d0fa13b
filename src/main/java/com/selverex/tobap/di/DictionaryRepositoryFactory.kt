/*
 * Builds a DictionaryRepository for Koin out of a network API, the database, eighteen DAOs and
 * dispatchers, all resolved from the requesting scope. The scope must already define every one of
 * these types before this factory is invoked.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.DictionaryRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Because this object has Koin's definition signature, a module can register it directly in place
 * of a lambda.
 */
internal object DictionaryRepositoryFactory : (Scope, ParametersHolder) -> DictionaryRepository {
    /**
     * The parameters holder is ignored, so the values a caller passes at injection time have no
     * effect on the result.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DictionaryRepository {
        // Each argument triggers its own resolution. Whether two repositories share one instance
        // depends on how that type is registered, and any single missing definition makes Koin
        // throw before construction.
        return DictionaryRepository(
                networkServiceApi = scope.get(),
                database = scope.get(),
                frameworkDao = scope.get(),
                frameworkCategoryDao = scope.get(),
                objectiveDao = scope.get(),
                synchronizationDao = scope.get(),
                organisationUserDao = scope.get(),
                schoolNoteDao = scope.get(),
                schoolClassDao = scope.get(),
                schoolClassTeacherDao = scope.get(),
                learnerDao = scope.get(),
                learnerGroupDao = scope.get(),
                learnerTagDao = scope.get(),
                objectiveLevelDao = scope.get(),
                keywordGroupDao = scope.get(),
                keywordKeywordGroupDao = scope.get(),
                objectiveKeywordGroupDao = scope.get(),
                orgSettingsDao = scope.get(),
                schoolTagDao = scope.get(),
                frameworkGuidanceDismissedDao = scope.get(),
                dispatchers = scope.get()
        )
    }
}
