package com.selverex.tobap.di

import com.selverex.tobap.repository.DictionaryRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DictionaryRepositoryFactory : (Scope, ParametersHolder) -> DictionaryRepository {
    /**
     * The parameters holder is unused; every one of the repository's dependencies comes from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DictionaryRepository {
        // All twenty-one dependencies resolve from this scope; if any single type has no binding,
        // Koin throws and no repository is built. Named arguments keep this safe against
        // constructor reordering.
        return DictionaryRepository(
                api = scope.get(),
                db = scope.get(),
                frameworkDao = scope.get(),
                categoryDao = scope.get(),
                objectiveDao = scope.get(),
                synchronizationDao = scope.get(),
                organisationUserDao = scope.get(),
                organisationNoteDao = scope.get(),
                organisationClassDao = scope.get(),
                organisationClassTeacherDao = scope.get(),
                organisationStudentDao = scope.get(),
                organisationStudentGroupDao = scope.get(),
                organisationStudentTagDao = scope.get(),
                level = scope.get(),
                keywordGroup = scope.get(),
                keywordKeywordGroup = scope.get(),
                objectiveKeywordGroup = scope.get(),
                organisationSettings = scope.get(),
                schoolTag = scope.get(),
                guidanceDismissedDao = scope.get(),
                dispatcherProvider = scope.get()
        )
    }
}
