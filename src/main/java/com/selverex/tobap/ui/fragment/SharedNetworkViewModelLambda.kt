/*
 * Resolves a NetworkViewModel through Koin when invoked. It reads the store from the owner
 * producer, uses supplied extras or the fragment's default ones, and resolves from the fragment's
 * Koin scope with the optional qualifier and parameters.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.selverex.tobap.model.viewmodel.NetworkViewModel

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedNetworkViewModelLambda(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val owner: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<ParametersHolder>?
) : Lambda<NetworkViewModel>(0), Function0<NetworkViewModel> {
  override fun invoke(): NetworkViewModel {
    // Because the owner is asked for its store on every call, the instance is looked up in
    // whichever store the owner exposes then.
    val viewModelStore = owner.invoke().viewModelStore
    val extras = extrasProducer?.invoke() ?: thisSharedViewModel.defaultViewModelCreationExtras
    val koinScope = thisSharedViewModel.getKoinScope()
    val result = resolveViewModel(NetworkViewModel::class, viewModelStore, null, extras,
        qualifier, koinScope, parameters)
    return result
  }
}
