/*
 * Builds a MediaPickerRepository for Koin from just a context and the dispatcher provider.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.MediaPickerRepository
import org.koin.core.definition.Definition

internal val MediaPickerRepositoryDefinition:
        Definition<MediaPickerRepository> = {
    MediaPickerRepository(
        context = get(),
        dispatchers = get(),
    )
}
