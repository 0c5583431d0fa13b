/*
 * Supplies a LoginRepository by pulling fifteen constructor arguments out of the scope. These are
 * the network API, the database, the account, synchronization and local-storage-setting DAOs, the
 * observation DAOs and a dispatcher provider.
 */
package com.selverex.tobap.di

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AccountDao
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.LocalStorageSettingDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.SynchronizationDao
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.repository.LoginRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 over Scope and ParametersHolder, this object has the same type as a Koin
 * definition lambda with a scope receiver, so it can be used wherever such a lambda is expected.
 */
internal object LoginRepositoryFactory : Function2<Scope, ParametersHolder, LoginRepository> {
    /**
     * Each get runs when the function is called, in the order listed. A type with no definition in
     * the scope makes Koin throw before the repository is created.
     */
    override fun invoke(factory: Scope, it: ParametersHolder) = LoginRepository(
        factory.get<INetworkServiceApi>(),
        factory.get<AppDatabase>(),
        factory.get<AccountDao>(),
        factory.get<SynchronizationDao>(),
        factory.get<ObservationDao>(),
        factory.get<LocalStorageSettingDao>(),
        factory.get<ObservationLearnerDao>(),
        factory.get<ObservationObjectiveDao>(),
        factory.get<ObservationNextStepObjectiveDao>(),
        factory.get<ObservationParentNoteDao>(),
        factory.get<ObservationNoteDao>(),
        factory.get<MediaDao>(),
        factory.get<AttachmentDao>(),
        factory.get<ObservationTagDao>(),
        factory.get<DispatcherProvider>()
    )
}
