/*
 * Resolves a LoginViewModel through Koin on each invoke, with the store taken from the owner
 * producer. The Koin scope and fallback creation extras come from the fragment.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.selverex.tobap.model.viewmodel.LoginViewModel

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedLoginViewModelLambda(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val owner: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<ParametersHolder>?
) : Lambda<LoginViewModel>(0), Function0<LoginViewModel> {
  override fun invoke(): LoginViewModel {
    // The store and the Koin scope can come from different objects: the store from this owner, the
    // scope from the fragment.
    val viewModelStore = owner.invoke().viewModelStore
    // The fragment's default extras are used only when no extras producer was supplied.
    val extras = extrasProducer?.invoke() ?: thisSharedViewModel.defaultViewModelCreationExtras
    val koinScope = thisSharedViewModel.getKoinScope()
    val result = resolveViewModel(LoginViewModel::class, viewModelStore, null, extras,
        qualifier, koinScope, parameters)
    return result
  }
}
