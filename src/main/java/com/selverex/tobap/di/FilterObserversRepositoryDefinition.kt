/*
 * Builds a FilterObserversRepository for Koin from a context, the organisation user DAO and the
 * shared dispatcher provider.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.FilterObserversRepository
import org.koin.core.definition.Definition

internal val FilterObserversRepositoryDefinition:
        Definition<FilterObserversRepository> = {
    FilterObserversRepository(
        context = get(),
        organisationUserDao = get(),
        dispatchers = get(),
    )
}
