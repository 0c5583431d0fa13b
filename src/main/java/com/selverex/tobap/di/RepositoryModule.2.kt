package com.selverex.tobap.di

import org.koin.dsl.module

val repositoryModule = module {
    // Only the dispatcher provider is shared app-wide; every repository below is a factory, so
    // each injection builds a new instance.
    single(definition = DefaultDispatcherProviderDefinition)
    factory(definition = MediaPickerRepositoryDefinition)
    factory(definition = SelectObjectivesRepositoryDefinition)
    factory(definition = SelectLearnersRepositoryDefinition)
    factory(definition = AllNotesRepositoryDefinition)
    factory(definition = LogRepositoryDefinition)
    factory(definition = DataStorageRepositoryDefinition)
    factory(definition = MediaViewerRepositoryDefinition)
    factory(definition = BlurImageRepositoryDefinition)
    factory(definition = FilterObserversRepositoryDefinition)
}
