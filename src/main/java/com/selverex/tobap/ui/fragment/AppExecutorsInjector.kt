/*
 * Resolves AppExecutors from the Koin scope of the given component each time it is invoked,
 * passing along the optional qualifier and the lazily built parameters.
 */
package com.selverex.tobap.ui.fragment

import android.content.ComponentCallbacks

import com.selverex.tobap.AppExecutors

import kotlin.jvm.functions.Function0

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppExecutorsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AppExecutors> {
    override fun invoke(): AppExecutors {
        val callbacks = callbacks
        // Nothing is cached here, so every call goes back to the scope.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }

}
