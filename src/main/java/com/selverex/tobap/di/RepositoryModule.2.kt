/*
 * Collects the repository and use-case bindings into one Koin module, where the dispatcher
 * provider is a shared singleton and every other entry is rebuilt on each request.
 */
package com.selverex.tobap.di

import org.koin.dsl.module

val repositoryModule = module {
    // Declared as single, so one DispatcherProvider is created on first use and handed to every
    // repository below; a factory here would give each repository its own provider.
    single(definition = DefaultDispatcherProviderDefinition)
    // Factory bindings construct a new instance on each injection, so two injection sites never
    // share one repository instance; each nested get() must find a binding in the running Koin
    // application or resolution throws.
    factory(definition = MediaPickerRepositoryDefinition)
    factory(definition = SelectObjectivesRepositoryDefinition)
    factory(definition = SelectLearnersRepositoryDefinition)
    factory(definition = AllNotesRepositoryDefinition)
    factory(definition = LogRepositoryDefinition)
    factory(definition = DataStorageRepositoryDefinition)
    factory(definition = MediaViewerRepositoryDefinition)
    factory(definition = BlurImageRepositoryDefinition)
    factory(definition = FilterObserversRepositoryDefinition)
    factory(definition = CameraRepositoryFactory)
    factory(definition = LoginRepositoryFactory)
    factory(definition = SelectAccountRepositoryFactory)
    factory(definition = ProfilesRepositoryFactory)
    factory(definition = ReportsRepositoryFactory)
    factory(definition = ObservationListRepositoryFactory)
    factory(definition = observationDetailsRepositoryFactory)
    factory(definition = synchronizationRepositoryFactory)
    factory(definition = FilterClassesRepositoryFactory)
    factory(definition = FilterLearnersRepositoryFactory)
    factory(definition = FilterLearnerTagsRepositoryFactory)
    factory(definition = FilterFrameworksRepositoryFactory)
    factory(definition = FilterLevelsRepositoryFactory)
    factory(definition = FilterCategoriesRepositoryFactory)
    factory(definition = FilterObservationTagsRepositoryFactory)
    factory(definition = DictionaryRepositoryFactory)
    factory(definition = ObservationTagsRepositoryFactory)
    factory(definition = DeleteObservationUseCaseFactory)
    factory(definition = SplashRepositoryFactory)
    factory(definition = LearnersRepositoryFactory)
}
