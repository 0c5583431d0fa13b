/*
 * Builds an AllNotesRepository for Koin, resolving the database, seven DAOs and the dispatchers
 * from the container by each parameter's type.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.AllNotesRepository
import org.koin.core.definition.Definition

internal val AllNotesRepositoryDefinition:
        Definition<AllNotesRepository> = {
    AllNotesRepository(
        database = get(),
        observationDao = get(),
        orgNotesDao = get(),
        observationNoteDao = get(),
        observationParentNoteDao = get(),
        parentNoteLearnerDao = get(),
        observationLearnerDao = get(),
        learnerDao = get(),
        dispatchers = get(),
    )
}
