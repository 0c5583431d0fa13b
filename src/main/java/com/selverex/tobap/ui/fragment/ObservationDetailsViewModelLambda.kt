/*
 * Resolves an ObservationDetailsViewModel through Koin when invoked. It takes the view model store
 * from the owner producer, picks creation extras, then resolves the instance from the fragment's
 * Koin scope with the optional qualifier and parameters.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ObservationDetailsViewModelLambda(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<ParametersHolder>?
) : Lambda<ObservationDetailsViewModel>(0), Function0<ObservationDetailsViewModel> {
  override fun invoke(): ObservationDetailsViewModel {
    // The owner producer runs on every invoke, so the store comes from whatever owner it returns
    // at that moment.
    val viewModelStore = ownerProducer.invoke().viewModelStore
    // Caller extras win, and the fragment's defaults are used only when no extras producer was
    // given.
    val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
    val koinScope = thisViewModel.getKoinScope()
    val result = resolveViewModel(ObservationDetailsViewModel::class, viewModelStore, null,
        extras, qualifier, koinScope, parameters)
    return result
  }
}
