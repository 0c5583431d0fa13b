/*
 * Builds a CameraViewModel through Koin for a fragment and keeps it in the view model store of
 * whichever owner the producer returns. The owner, extras and parameter producers run only when
 * invoke is called.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.selverex.tobap.model.viewmodel.CameraViewModel

import kotlin.jvm.functions.Function0

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CameraViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CameraViewModel> {
    override fun invoke(): CameraViewModel {
        val fragment = fragment
        val clazz = CameraViewModel::class
        val qualifier = qualifier
        val owner = ownerProducer
        val extrasProducer = extrasProducer
        val parameters = parameters
        // The key is null, so the store holds one CameraViewModel per owner. Without an extras
        // producer, the fragment's default creation extras are used. The fragment's Koin scope
        // does the lookup.
        return org.koin.androidx.viewmodel.resolveViewModel(
            clazz,
            owner().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
