/*
 * Builds a SelectObjectivesRepository for Koin from the database, ten objective- and
 * framework-related DAOs and the dispatchers.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.SelectObjectivesRepository
import org.koin.core.definition.Definition

/**
 * Each get() infers its type from the parameter it fills, and named arguments make their order
 * irrelevant to the constructor.
 */
internal val SelectObjectivesRepositoryDefinition:
        Definition<SelectObjectivesRepository> = {
    SelectObjectivesRepository(
        database = get(),
        observationDao = get(),
        objectiveDao = get(),
        observationObjectiveDao = get(),
        observationNextStepObjectiveDao = get(),
        frameworkDao = get(),
        frameworkCategoryDao = get(),
        objectiveLevelDao = get(),
        objectiveFilterDao = get(),
        objectiveFilterLevelDao = get(),
        frameworkGuidanceDismissedDao = get(),
        dispatchers = get(),
    )
}
