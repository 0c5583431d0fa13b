/*
 * Supplies a DefaultDispatcherProvider bound under the DispatcherProvider interface, so consumers
 * request only the interface type.
 */
package com.selverex.tobap.di

import com.selverex.tobap.common.DefaultDispatcherProvider
import com.selverex.tobap.common.DispatcherProvider
import org.koin.core.definition.Definition

internal val DefaultDispatcherProviderDefinition:
        Definition<DispatcherProvider> = {
    DefaultDispatcherProvider()
}
