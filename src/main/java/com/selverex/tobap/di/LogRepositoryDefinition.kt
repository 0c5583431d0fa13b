/*
 * Builds a LogRepository for Koin from the network service API, the log event and history DAOs,
 * and the dispatchers.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.LogRepository
import org.koin.core.definition.Definition

internal val LogRepositoryDefinition:
        Definition<LogRepository> = {
    LogRepository(
        networkServiceApi = get(),
        logEventDao = get(),
        historyDao = get(),
        dispatchers = get(),
    )
}
