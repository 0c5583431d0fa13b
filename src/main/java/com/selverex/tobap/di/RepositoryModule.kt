/*
 * Registers the app's data-layer objects with Koin: a lazily built DispatcherProvider and a
 * factory for each repository or use-case interface that builds its Impl class. Every constructor
 * argument is filled by get(), which Koin resolves by the parameter's type when the factory runs,
 * from any definition loaded into Koin, such as the API, the database and the Context. Because
 * resolution happens at get() time, the order of blocks here does not matter, but a type with no
 * loaded definition fails only when first requested, not at startup.
 */
package com.selverex.tobap.di

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.repository.AllNotesRepository
import com.selverex.tobap.repository.AllNotesRepositoryImpl
import com.selverex.tobap.repository.BlurImageRepository
import com.selverex.tobap.repository.BlurImageRepositoryImpl
import com.selverex.tobap.repository.CameraRepository
import com.selverex.tobap.repository.CameraRepositoryImpl
import com.selverex.tobap.repository.DataStorageRepository
import com.selverex.tobap.repository.DataStorageRepositoryImpl
import com.selverex.tobap.repository.DeleteObservationUseCase
import com.selverex.tobap.repository.DeleteObservationUseCaseImpl
import com.selverex.tobap.repository.DictionaryRepository
import com.selverex.tobap.repository.DictionaryRepositoryImpl
import com.selverex.tobap.repository.FilterCategoriesRepository
import com.selverex.tobap.repository.FilterCategoriesRepositoryImpl
import com.selverex.tobap.repository.FilterClassesRepository
import com.selverex.tobap.repository.FilterClassesRepositoryImpl
import com.selverex.tobap.repository.FilterFrameworksRepository
import com.selverex.tobap.repository.FilterFrameworksRepositoryImpl
import com.selverex.tobap.repository.FilterLearnerTagsRepository
import com.selverex.tobap.repository.FilterLearnerTagsRepositoryImpl
import com.selverex.tobap.repository.FilterLearnersRepository
import com.selverex.tobap.repository.FilterLearnersRepositoryImpl
import com.selverex.tobap.repository.FilterLevelsRepository
import com.selverex.tobap.repository.FilterLevelsRepositoryImpl
import com.selverex.tobap.repository.FilterObservationTagsRepository
import com.selverex.tobap.repository.FilterObservationTagsRepositoryImpl
import com.selverex.tobap.repository.FilterObserversRepository
import com.selverex.tobap.repository.FilterObserversRepositoryImpl
import com.selverex.tobap.repository.LearnersRepository
import com.selverex.tobap.repository.LearnersRepositoryImpl
import com.selverex.tobap.repository.LogRepository
import com.selverex.tobap.repository.LogRepositoryImpl
import com.selverex.tobap.repository.LoginRepository
import com.selverex.tobap.repository.LoginRepositoryImpl
import com.selverex.tobap.repository.MediaPickerRepository
import com.selverex.tobap.repository.MediaPickerRepositoryImpl
import com.selverex.tobap.repository.MediaViewerRepository
import com.selverex.tobap.repository.MediaViewerRepositoryImpl
import com.selverex.tobap.repository.ObservationDetailsRepository
import com.selverex.tobap.repository.ObservationDetailsRepositoryImpl
import com.selverex.tobap.repository.ObservationListRepository
import com.selverex.tobap.repository.ObservationListRepositoryImpl
import com.selverex.tobap.repository.ObservationTagsRepository
import com.selverex.tobap.repository.ObservationTagsRepositoryImpl
import com.selverex.tobap.repository.ProfilesRepository
import com.selverex.tobap.repository.ProfilesRepositoryImpl
import com.selverex.tobap.repository.ReportsRepository
import com.selverex.tobap.repository.ReportsRepositoryImpl
import com.selverex.tobap.repository.SelectAccountRepository
import com.selverex.tobap.repository.SelectAccountRepositoryImpl
import com.selverex.tobap.repository.SelectLearnersRepository
import com.selverex.tobap.repository.SelectLearnersRepositoryImpl
import com.selverex.tobap.repository.SelectObjectivesRepository
import com.selverex.tobap.repository.SelectObjectivesRepositoryImpl
import com.selverex.tobap.repository.SplashRepository
import com.selverex.tobap.repository.SplashRepositoryImpl
import com.selverex.tobap.repository.SynchronizationRepository
import com.selverex.tobap.repository.SynchronizationRepositoryImpl
import org.koin.dsl.module

/**
 * The module is only a value; its definitions take effect once it is passed to Koin at startup
 * along with the modules that supply the API, database, Context and the use cases referenced
 * below.
 */
val repositoryModule = module {
    // single keeps one instance for the life of the Koin container; createdAtStart = false means
    // it is built on the first request rather than when Koin starts.
    single(createdAtStart = false) { DispatcherProvider() }

    // factory builds a new instance on every injection, so consumers share no state held inside an
    // Impl. The definition is bound under the interface type only, so asking Koin for
    // CameraRepositoryImpl directly would not resolve.
    factory<CameraRepository> {
        // Arguments are passed by name, so renaming a constructor parameter in an Impl class
        // breaks compilation here rather than silently reordering values.
        CameraRepositoryImpl(
            context = get()
        )
    }

    factory<LoginRepository> {
        LoginRepositoryImpl(
            api = get(),
            dispatcher = get()
        )
    }

    factory<SelectAccountRepository> {
        SelectAccountRepositoryImpl(
            api = get(),
            dispatcher = get()
        )
    }

    factory<ProfilesRepository> {
        ProfilesRepositoryImpl(
            api = get(),
            dispatcher = get()
        )
    }

    // observationSaveUseCase has no definition in this module, so it must come from another loaded
    // module; ObservationDetailsRepositoryImpl below resolves the same name the same way.
    factory<ReportsRepository> {
        ReportsRepositoryImpl(
            api = get(),
            appDatabase = get(),
            context = get(),
            observationSaveUseCase = get(),
            dispatcher = get()
        )
    }

    factory<ObservationListRepository> {
        ObservationListRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<ObservationDetailsRepository> {
        ObservationDetailsRepositoryImpl(
            api = get(),
            context = get(),
            appDatabase = get(),
            observationTagsUseCase = get(),
            observationSaveUseCase = get(),
            dispatcher = get()
        )
    }

    // addTagsUseCase is likewise resolved from a definition outside this module; if none is
    // loaded, injecting SynchronizationRepository throws when the factory runs.
    factory<SynchronizationRepository> {
        SynchronizationRepositoryImpl(
            api = get(),
            context = get(),
            appDatabase = get(),
            addTagsUseCase = get(),
            dispatcher = get()
        )
    }

    factory<MediaPickerRepository> {
        MediaPickerRepositoryImpl(
            context = get(),
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<SelectObjectivesRepository> {
        SelectObjectivesRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<SelectLearnersRepository> {
        SelectLearnersRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<AllNotesRepository> {
        AllNotesRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    // LogRepository, DataStorageRepository and SplashRepository take only a Context, so they can
    // be injected wherever a Context is registered, without the database or API.
    factory<LogRepository> {
        LogRepositoryImpl(
            context = get()
        )
    }

    factory<DataStorageRepository> {
        DataStorageRepositoryImpl(
            context = get()
        )
    }

    factory<MediaViewerRepository> {
        MediaViewerRepositoryImpl(
            context = get(),
            appDatabase = get(),
            dispatcher = get()
        )
    }

    // BlurImageRepositoryImpl needs only the dispatcher, with no Context, database or API.
    factory<BlurImageRepository> {
        BlurImageRepositoryImpl(
            dispatcher = get()
        )
    }

    // The eight Filter definitions share one shape, appDatabase plus dispatcher; since each is a
    // factory, two screens injecting the same filter interface get separate instances.
    factory<FilterObserversRepository> {
        FilterObserversRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<FilterClassesRepository> {
        FilterClassesRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<FilterLearnersRepository> {
        FilterLearnersRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<FilterLearnerTagsRepository> {
        FilterLearnerTagsRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<FilterFrameworksRepository> {
        FilterFrameworksRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<FilterLevelsRepository> {
        FilterLevelsRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<FilterCategoriesRepository> {
        FilterCategoriesRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<FilterObservationTagsRepository> {
        FilterObservationTagsRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    // Besides direct injection, this definition is also a candidate for the dictionaryRepository
    // argument of DeleteObservationUseCaseImpl below.
    factory<DictionaryRepository> {
        DictionaryRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    factory<ObservationTagsRepository> {
        ObservationTagsRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }

    // If dictionaryRepository is typed as DictionaryRepository, Koin satisfies it from the factory
    // above, giving each new use case its own fresh DictionaryRepositoryImpl.
    factory<DeleteObservationUseCase> {
        DeleteObservationUseCaseImpl(
            appDatabase = get(),
            context = get(),
            dictionaryRepository = get(),
            dispatcher = get()
        )
    }

    factory<SplashRepository> {
        SplashRepositoryImpl(
            context = get()
        )
    }

    // The last definition follows the common appDatabase plus dispatcher pattern; new repositories
    // are added as further factory blocks inside this module.
    factory<LearnersRepository> {
        LearnersRepositoryImpl(
            appDatabase = get(),
            dispatcher = get()
        )
    }
}
