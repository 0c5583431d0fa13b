/*
 * Builds a BlurImageRepository for Koin from the database, a context, the observation and media
 * DAOs, and the dispatchers.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.BlurImageRepository
import org.koin.core.definition.Definition

internal val BlurImageRepositoryDefinition:
        Definition<BlurImageRepository> = {
    BlurImageRepository(
        database = get(),
        context = get(),
        observationDao = get(),
        mediaDao = get(),
        dispatchers = get(),
    )
}
