/*
 * Registers one shared AppExecutors instance in the Koin container for injection.
 */
package com.selverex.tobap.di

import com.selverex.tobap.AppExecutors
import org.koin.dsl.module

val executorsModule =
    module {
        single { AppExecutors() }
    }
