/*
 * Builds a SelectLearnersRepository for Koin, resolving the database, six learner, group,
 * observation and school class DAOs, and the dispatchers by type.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.SelectLearnersRepository
import org.koin.core.definition.Definition

internal val SelectLearnersRepositoryDefinition: Definition<SelectLearnersRepository> = {
    SelectLearnersRepository(
        database = get(),
        observationDao = get(),
        learnerDao = get(),
        learnerGroupDao = get(),
        observationLearnerDao = get(),
        schoolClassDao = get(),
        schoolClassTeacherDao = get(),
        dispatchers = get(),
    )
}
