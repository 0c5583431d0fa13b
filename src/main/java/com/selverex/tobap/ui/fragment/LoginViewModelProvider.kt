/*
 * Resolves a LoginViewModel through Koin, storing it in the view model store of the owner produced
 * at call time. The owner, extras and parameter producers run only when invoke runs.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.selverex.tobap.model.viewmodel.LoginViewModel

import kotlin.jvm.functions.Function0

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoginViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<LoginViewModel> {
    override fun invoke(): LoginViewModel {
        val fragment = fragment
        val clazz = LoginViewModel::class
        val qualifier = qualifier
        val owner = owner
        val extrasProducer = extrasProducer
        val parameters = parameters
        // With a null key, each owner's store keeps a single LoginViewModel. Extras fall back to
        // the fragment's defaults when no producer is given. The lookup uses the fragment's Koin
        // scope.
        return org.koin.androidx.viewmodel.resolveViewModel(
            clazz,
            owner().viewModelStore,
            key = null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
