/*
 * Declares the Koin module that tells the dependency injector how to build each screen's view
 * model. Each lambda runs when its view model is first requested for an owner. Every get() is
 * filled by Koin from the type of the constructor parameter it sits in, so the module must be
 * loaded together with modules that bind those types.
 */
package com.selverex.tobap.di

import com.selverex.tobap.model.viewmodel.AllNotesViewModel
import com.selverex.tobap.model.viewmodel.BlurImageViewModel
import com.selverex.tobap.model.viewmodel.CameraViewModel
import com.selverex.tobap.model.viewmodel.DataStorageViewModel
import com.selverex.tobap.model.viewmodel.LearnersViewModel
import com.selverex.tobap.model.viewmodel.LogViewModel
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.MediaPickerViewModel
import com.selverex.tobap.model.viewmodel.MediaViewerViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.model.viewmodel.ObservationListViewModel
import com.selverex.tobap.model.viewmodel.ObservationTagsViewModel
import com.selverex.tobap.model.viewmodel.PinViewModel
import com.selverex.tobap.model.viewmodel.ProfilesViewModel
import com.selverex.tobap.model.viewmodel.ReportsViewModel
import com.selverex.tobap.model.viewmodel.SelectLearnersViewModel
import com.selverex.tobap.model.viewmodel.SelectObjectivesViewModel
import com.selverex.tobap.model.viewmodel.SelectUserViewModel
import com.selverex.tobap.model.viewmodel.SettingsViewModel
import com.selverex.tobap.model.viewmodel.SplashViewModel
import com.selverex.tobap.model.viewmodel.SynchronizationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * If a dependency has no binding, its definition fails only when that view model is first
 * requested, not when this module is loaded.
 */
val viewModelModule = module {
    // viewModel ties each instance to the Android ViewModel store, so it survives configuration
    // changes and is built again only after its owner is cleared.
    viewModel { LoginViewModel(get(), get(), get()) }
    viewModel { SynchronizationViewModel(get(), get()) }
    viewModel { PinViewModel(get(), get()) }
    viewModel { SelectUserViewModel(get(), get()) }
    viewModel { ObservationListViewModel(get(), get(), get()) }
    viewModel { ObservationDetailsViewModel(get(), get()) }
    viewModel { CameraViewModel(get(), get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { ProfilesViewModel(get(), get()) }
    viewModel { ReportsViewModel(get(), get()) }
    // Built with no injected dependencies.
    viewModel { NetworkViewModel() }
    viewModel { MediaPickerViewModel(get(), get()) }
    viewModel { SelectObjectivesViewModel(get(), get()) }
    viewModel { SelectLearnersViewModel(get(), get()) }
    viewModel { AllNotesViewModel(get(), get()) }
    viewModel { LogViewModel(get(), get()) }
    viewModel { DataStorageViewModel(get(), get()) }
    viewModel { MediaViewerViewModel(get(), get()) }
    viewModel { BlurImageViewModel(get(), get()) }
    // The nine get() calls must match the constructor's nine parameters. Each is looked up by its
    // own type, so two parameters of the same type resolve to the same definition.
    viewModel { ObservationFilterViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ObservationTagsViewModel(get(), get()) }
    viewModel { SplashViewModel(get(), get()) }
    viewModel { LearnersViewModel(get(), get(), get()) }
}
