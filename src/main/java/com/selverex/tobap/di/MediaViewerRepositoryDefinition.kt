/*
 * Builds a MediaViewerRepository for Koin from the database, the observation and media DAOs, and
 * the dispatcher provider.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.MediaViewerRepository
import org.koin.core.definition.Definition

internal val MediaViewerRepositoryDefinition:
        Definition<MediaViewerRepository> = {
    MediaViewerRepository(
        database = get(),
        observationDao = get(),
        mediaDao = get(),
        dispatchers = get(),
    )
}
