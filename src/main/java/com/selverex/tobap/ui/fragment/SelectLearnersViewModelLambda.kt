/*
 * Builds a SelectLearnersViewModel on demand through Koin. The store comes from the owner producer
 * and the scope from the fragment. Creation extras come from the producer if one was passed,
 * otherwise from the fragment's defaults.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.selverex.tobap.model.viewmodel.SelectLearnersViewModel

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SelectLearnersViewModelLambda(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<ParametersHolder>?
) : Lambda<SelectLearnersViewModel>(0), Function0<SelectLearnersViewModel> {
  override fun invoke(): SelectLearnersViewModel {
    val viewModelStore = ownerProducer.invoke().viewModelStore
    val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
    // The Koin scope always comes from the fragment, even when the store belongs to a different
    // owner.
    val koinScope = thisViewModel.getKoinScope()
    // The qualifier and parameters producer are passed through unchanged, and either may be null.
    val result = resolveViewModel(SelectLearnersViewModel::class, viewModelStore, null,
        extras, qualifier, koinScope, parameters)
    return result
  }
}
