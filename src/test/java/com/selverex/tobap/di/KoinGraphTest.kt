/*
 * Builds the App under Robolectric so that its own startKoin runs, then asks the global Koin
 * container for the primary type of every definition in viewModelModule and repositoryModule. A
 * type that can't be built fails with its simple name. stopKoin after each test clears the global
 * context for the next start.
 */
package com.selverex.tobap.di

import com.selverex.tobap.App
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** App's own startKoin must give every view model and every repository (with all they ask for). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class KoinGraphTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyViewModelAndRepositoryResolves() {
        val koin = GlobalContext.get()
        // distinct leaves each type bound more than once with a single check.
        val types = (viewModelModule.mappings.values + repositoryModule.mappings.values)
            .map { it.beanDefinition.primaryType }
            .distinct()
        types.forEach { type ->
            assertNotNull(type.simpleName, koin.get<Any>(type))
        }
    }
}
