/*
 * On the IO dispatcher, reads all synchronized observations and removes them through the delete
 * use case, then sets the persisted isDbUpdatedForTags flag and posts true on dbPrepared. Any
 * exception is printed and leaves both the flag and dbPrepared unset, so observers receive no
 * value.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.db.dao.ObservationDao
import kotlinx.coroutines.withContext

class SplashRepository(
    private val deleteObservationUseCase: DeleteObservationUseCase,
    private var observationDao: ObservationDao,
    private val dispatchers: DispatcherProvider
) {
    private val _dbPrepared = MutableLiveData<Boolean>()
    val dbPrepared: LiveData<Boolean> get() = _dbPrepared

    suspend fun prepareDbForTags() {
        withContext(dispatchers.io()) {
            try {
                val observations = observationDao.getAllSynchronized()
                deleteObservationUseCase.deleteObservationListTotally(observations)
                PersistentUtils.isDbUpdatedForTags = true
                _dbPrepared.postValue(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
