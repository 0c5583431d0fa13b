/*
 * Builds a DataStorageRepository for Koin, pairing the network service API with the log event,
 * history and storage-setting DAOs, plus a context and the dispatchers.
 */
package com.selverex.tobap.di

import com.selverex.tobap.repository.DataStorageRepository
import org.koin.core.definition.Definition

internal val DataStorageRepositoryDefinition:
        Definition<DataStorageRepository> = {
    DataStorageRepository(
        context = get(),
        networkServiceApi = get(),
        logEventDao = get(),
        historyDao = get(),
        localStorageSettingDao = get(),
        dispatchers = get(),
    )
}
