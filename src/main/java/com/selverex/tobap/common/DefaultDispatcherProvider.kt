package com.selverex.tobap.common

/**
 * Class DefaultDispatcherProvider
 *
 * By default the DispatcherProvider uses Dispatchers objects, but it is useful to be able to replace in unit tests
 * each dispatcher invocation by a custom dispatcher
 *
 */
class DefaultDispatcherProvider : DispatcherProvider
