/*
 * Supplies Koin with a FilterLearnerTagsRepository built from the learner DAO and dispatchers of
 * the requesting scope.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.FilterLearnerTagsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterLearnerTagsRepositoryFactory : (Scope, ParametersHolder) -> FilterLearnerTagsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterLearnerTagsRepository {
        // This repository receives the learner DAO, not a tag-specific DAO, alongside the
        // dispatchers.
        return FilterLearnerTagsRepository(
                learnerDao = scope.get(),
                dispatchers = scope.get()
        )
    }
}
