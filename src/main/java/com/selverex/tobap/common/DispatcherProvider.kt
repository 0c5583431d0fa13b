/*
 * Default methods return the standard kotlinx Dispatchers, so an implementer can replace any
 * single dispatcher, for instance in unit tests.
 */
package com.selverex.tobap.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun default(): CoroutineDispatcher = Dispatchers.Default

    fun unconfined(): CoroutineDispatcher = Dispatchers.Unconfined

    fun io(): CoroutineDispatcher = Dispatchers.IO
}
