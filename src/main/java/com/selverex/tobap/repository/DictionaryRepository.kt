/*
 * Keeps the local Room tables of reference data filled from a command-style server API. That data
 * covers frameworks, objectives, users, classes, learners, school tags, organisation settings and
 * similar lists. Each public suspend function moves its work to the IO dispatcher. The getSession*
 * helpers each make one blocking call for one command, sending a LastUpdate string, and either
 * return the body or throw NetworkException. Organisation settings and school tags are fetched and
 * written to their DAOs here; the other lists are handed to load, sync and fetch routines along
 * with the reload flag and source organisation id. Failure paths publish an error map through the
 * shared errors LiveData, which getErrors exposes read-only and resetErrors clears.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.FrameworkCategoryDao
import com.selverex.tobap.db.dao.FrameworkDao
import com.selverex.tobap.db.dao.FrameworkGuidanceDismissedDao
import com.selverex.tobap.db.dao.KeywordGroupDao
import com.selverex.tobap.db.dao.KeywordKeywordGroupDao
import com.selverex.tobap.db.dao.LearnerDao
import com.selverex.tobap.db.dao.LearnerGroupDao
import com.selverex.tobap.db.dao.LearnerTagDao
import com.selverex.tobap.db.dao.ObjectiveDao
import com.selverex.tobap.db.dao.ObjectiveKeywordGroupDao
import com.selverex.tobap.db.dao.ObjectiveLevelDao
import com.selverex.tobap.db.dao.OrganisationSettingsDao
import com.selverex.tobap.db.dao.OrganisationUserDao
import com.selverex.tobap.db.dao.SchoolClassDao
import com.selverex.tobap.db.dao.SchoolClassTeacherDao
import com.selverex.tobap.db.dao.SchoolNoteDao
import com.selverex.tobap.db.dao.SchoolTagDao
import com.selverex.tobap.db.dao.SynchronizationDao
import com.selverex.tobap.db.entity.OrganisationSettingsEntity
import com.selverex.tobap.db.entity.SchoolTagEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.request.CommandExecRequest
import com.selverex.tobap.model.response.ClassesResponse
import com.selverex.tobap.model.response.FrameworksCategoriesResponse
import com.selverex.tobap.model.response.FrameworksResponse
import com.selverex.tobap.model.response.KeywordGroupsResponse
import com.selverex.tobap.model.response.LearnersResponse
import com.selverex.tobap.model.response.ObjectiveLevelsResponse
import com.selverex.tobap.model.response.ObjectivesResponse
import com.selverex.tobap.model.response.OrganisationSettingsResponse
import com.selverex.tobap.model.response.OrganisationUsersResponse
import com.selverex.tobap.model.response.SchoolNotesResponse
import com.selverex.tobap.model.response.SchoolTagsResponse
import com.selverex.tobap.network.ErrorsParser
import com.selverex.tobap.network.INetworkServiceApi

import java.util.Date

import kotlinx.coroutines.withContext

/**
 * Each instance owns one errors LiveData, so an error posted by any method here reaches every
 * observer of getErrors on the same instance.
 */
class DictionaryRepository(
    private val networkServiceApi: INetworkServiceApi,
    internal val database: AppDatabase,
    internal val frameworkDao: FrameworkDao,
    internal val frameworkCategoryDao: FrameworkCategoryDao,
    internal val objectiveDao: ObjectiveDao,
    internal val synchronizationDao: SynchronizationDao,
    internal val organisationUserDao: OrganisationUserDao,
    internal val schoolNoteDao: SchoolNoteDao,
    internal val schoolClassDao: SchoolClassDao,
    internal val schoolClassTeacherDao: SchoolClassTeacherDao,
    internal val learnerDao: LearnerDao,
    internal val learnerGroupDao: LearnerGroupDao,
    internal val learnerTagDao: LearnerTagDao,
    internal val objectiveLevelDao: ObjectiveLevelDao,
    internal val keywordGroupDao: KeywordGroupDao,
    internal val keywordKeywordGroupDao: KeywordKeywordGroupDao,
    internal val objectiveKeywordGroupDao: ObjectiveKeywordGroupDao,
    private val orgSettingsDao: OrganisationSettingsDao,
    private val schoolTagDao: SchoolTagDao,
    internal val frameworkGuidanceDismissedDao: FrameworkGuidanceDismissedDao,
    internal val dispatchers: DispatcherProvider
) {

    companion object {
        const val MAX_SQL_PARAM_COUNT = 300
    }

    /**
     * Holds the latest error map. It is written with postValue from IO threads, and with setValue
     * only in resetErrors, so a null value means no pending error.
     */
    private val _errors: MutableLiveData<Map<String, String>> = MutableLiveData()

    fun getErrors(): LiveData<Map<String, String>> {
        return _errors
    }

    /**
     * LiveData.setValue must run on the main thread, so call this from the UI side. Clearing the
     * map stops an observer from reacting again to an error it already handled.
     */
    fun resetErrors() {
        _errors.value = null
    }

    /**
     * Fetches organisation settings and stores one entity per non-null settings item. Errors come
     * back as exceptions: NetworkException when offline or when storing fails, and NetworkError
     * when the request itself fails.
     */
    suspend fun getOrgSettings(): Unit = withContext(dispatchers.io()) {
        // setNetworkError(String) posts the error and throws NetworkException("ERROR_NETWORK"), so
        // offline mode or a missing connection ends the call here with that exception.
        if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
            setNetworkError("ERROR_NETWORK")
            return@withContext
        }
        // A NetworkException from here already had its server errors posted by
        // getOrganisationSettings, so it is only wrapped. Any other exception, such as an
        // IOException from Retrofit's execute, is logged, gets the generic error posted, and is
        // also wrapped with the original kept as cause.
        val response = try {
            getOrganisationSettings()
        } catch (ne: NetworkException) {
            throw NetworkError(ne)
        } catch (t: Exception) {
            Logger.logEventSuspendable(
                LogType.API_RESPONSE,
                "${LogType.API_RESPONSE.text()} (message: $t)",
                Date(),
                dispatchers.io()
            )
            setNetworkError()
            throw NetworkError(t)
        }
        if (response != null) {
            try {
                val items = mutableListOf<OrganisationSettingsEntity>()
                // Null entries in the payload are dropped before mapping. For example, a payload
                // of [A, null, B] yields two entities, built field by field from A and B.
                response.payload.filterNotNull().forEach { settings ->
                    items.add(
                        OrganisationSettingsEntity(
                            settings.organisationId,
                            settings.parentShareReviewProcessEnabled,
                            settings.nextStepObjectivesVisible,
                            settings.isObjectiveVisibleToParent
                        )
                    )
                }
                // The table is not cleared before inserting, unlike in getSchoolTags, so this
                // method removes no rows. What happens to a row whose key already exists is left
                // to the DAO.
                orgSettingsDao.insertAll(items)

            } catch (t: Exception) {
                // Any failure while mapping or inserting is logged with its message.
                // setNetworkError then throws NetworkException("ERROR_NETWORK"), so the caller
                // sees the generic code rather than the database error.
                Logger.logEventSuspendable(
                    LogType.API_RESPONSE,
                    "${LogType.API_RESPONSE.text()} (message: ${t.message} error)",
                    Date(),
                    dispatchers.io()
                )
                setNetworkError("ERROR_NETWORK")
                throw NetworkException("ERROR_NETWORK")
            }
        } else {
            setNetworkError("ERROR_NETWORK")
        }
    }

    /**
     * Each of these wrappers only switches to the IO dispatcher and delegates. The default
     * sourceOrgId is read from AuthUtils.orgId at each call, not when the repository is built, and
     * reload is passed through unchanged.
     */
    suspend fun getFrameworks(
        sourceOrgId: Int = AuthUtils.orgId,
        reload: Boolean = false
    ) = withContext(dispatchers.io()) {
        loadFrameworks(reload, sourceOrgId)
    }

    suspend fun getFrameworkCategories(
        sourceOrgId: Int = AuthUtils.orgId,
        reload: Boolean = false
    ) = withContext(dispatchers.io()) {
        loadFrameworkCategories(reload, sourceOrgId)
    }

    suspend fun getObjectives(
        sourceOrgId: Int = AuthUtils.orgId,
        reload: Boolean = false
    ) = withContext(dispatchers.io()) {
        syncObjectives(reload, sourceOrgId)
    }

    suspend fun getObjectiveLevels(
        sourceOrgId: Int = AuthUtils.orgId,
        reload: Boolean = false
    ) = withContext(dispatchers.io()) {
        loadObjectiveLevels(reload, sourceOrgId)
    }

    suspend fun getOrganisationUsers(
        sourceOrgId: Int = AuthUtils.orgId,
        reload: Boolean = false
    ) = withContext(dispatchers.io()) {
        syncOrganisationUsers(reload, sourceOrgId)
    }

    /**
     * Unlike the other wrappers, school notes and learners take no source organisation id, so
     * loadSchoolNotes and fetchLearners receive only the reload flag.
     */
    suspend fun getSchoolNotes(
        reload: Boolean = false
    ) = withContext(dispatchers.io()) {
        loadSchoolNotes(reload)
    }

    suspend fun getKeywordGroups(
        sourceOrgId: Int = AuthUtils.orgId,
        reload: Boolean = false
    ) = withContext(dispatchers.io()) {
        fetchKeywordGroups(reload, sourceOrgId)
    }

    suspend fun getClasses(
        sourceOrgId: Int = AuthUtils.orgId,
        reload: Boolean = false
    ) = withContext(dispatchers.io()) {
        getClassesBlock(reload, sourceOrgId)
    }

    suspend fun getLearners(
        reload: Boolean = false
    ) = withContext(dispatchers.io()) {
        fetchLearners(reload)
    }

    /**
     * Posts the generic error without throwing. Catch blocks call this version and then throw
     * their own wrapped exception.
     */
    internal fun setNetworkError() {
        _errors.postValue(mapOf(Pair("server_code", "ERROR_NETWORK")))
    }

    // Publishes the network error and always throws NetworkException with the given message
    internal fun setNetworkError(error: String) {
        // postValue lets this run on an IO thread. It hands the value to the main thread later, so
        // observers may receive it after the exception below has already been thrown.
        _errors.postValue(mapOf(Pair("server_code", "ERROR_NETWORK")))
        throw NetworkException(error)
    }

    /**
     * Wraps a cause and copies its message. For example,
     * NetworkError(NetworkException("x")).message is "x", and the cause stays available for
     * logging.
     */
    class NetworkError(cause: Throwable) : Exception(cause.message, cause)
    /**
     * Carries only a message. Throwers in this class use the HTTP status message, "ERROR_NETWORK"
     * or a short label.
     */
    class NetworkException(message: String) : Exception(message)

    /**
     * Runs the request synchronously with Retrofit's execute, which blocks the calling thread. It
     * must therefore run off the main thread, as getOrgSettings does inside
     * withContext(dispatchers.io()).
     */
    private fun getOrganisationSettings(): OrganisationSettingsResponse {
        val response = networkServiceApi.getOrganisationSettings(
            CommandExecRequest("get-organisations-settings")
        ).execute()
        /**
         * Both a non-2xx status and a 2xx response without a body count as failure. The error
         * body, if any, is read once and parsed together with the status code before the throw, so
         * observers get server details even though the exception carries only the status message.
         */
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            // The null check above is what keeps this !! from throwing.
            return response.body()!!
        }
    }

    /**
     * Follows the same request, check and throw pattern as the settings call, using the
     * "get-frameworks" command. The caller's lastUpdate string goes in as the LastUpdate payload
     * entry. The getSession* helpers below differ only in command name and response type.
     */
    internal fun getSessionFrameworks(lastUpdate: String): FrameworksResponse {
        val response = networkServiceApi.getFrameworks(
            CommandExecRequest(commandName = "get-frameworks", payload = hashMapOf("LastUpdate" to lastUpdate))
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }

    internal fun getSessionFrameworkCategories(lastUpdate: String): FrameworksCategoriesResponse {
        val response = networkServiceApi.getFrameworkCategories(
            CommandExecRequest(commandName = "get-framework-categories", payload = hashMapOf("LastUpdate" to lastUpdate))
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }

    internal fun getSessionObjectives(lastUpdate: String): ObjectivesResponse {
        val response = networkServiceApi.getObjectives(
            CommandExecRequest(commandName = "2bap:get-objectives-updates", payload = hashMapOf("LastUpdate" to lastUpdate))
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }

    internal fun getSessionObjectiveLevels(lastUpdate: String): ObjectiveLevelsResponse {
        val response = networkServiceApi.getObjectiveLevels(
            CommandExecRequest(commandName = "get-objective-levels", payload = hashMapOf("LastUpdate" to lastUpdate))
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }

    internal fun getSessionOrganisationUsers(lastUpdate: String): OrganisationUsersResponse {
        val response = networkServiceApi.getOrganisationUsers(
            CommandExecRequest(commandName = "get-organisation-users-lookup", payload = hashMapOf("LastUpdate" to lastUpdate))
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }

    internal fun getSessionSchoolNotes(lastUpdate: String): SchoolNotesResponse {
        val response = networkServiceApi.getSchoolNotes(
            CommandExecRequest(commandName = "2bap:get-schools-notes", payload = hashMapOf("LastUpdate" to lastUpdate))
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }

    internal fun getSessionKeyworGroups(lastUpdate: String): KeywordGroupsResponse {
        val response = networkServiceApi.getKeywordGroups(
            CommandExecRequest(commandName = "get-keyword-groups", payload = hashMapOf("LastUpdate" to lastUpdate))
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }

    internal fun getSessionClasses(lastUpdate: String): ClassesResponse {
        val response = networkServiceApi.getClasses(
            CommandExecRequest(commandName = "get-classes", payload = hashMapOf("LastUpdate" to lastUpdate))
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }

    internal fun getSessionLearners(lastUpdate: String): LearnersResponse {
        val response = networkServiceApi.getLearners(
            CommandExecRequest(commandName = "get-learners", payload = hashMapOf("LastUpdate" to lastUpdate))
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }

    /**
     * Replaces the stored school tags for the current organisation with the list from the server.
     * The request carries no LastUpdate, so each call fetches the whole list.
     */
    suspend fun getSchoolTags(
        reload: Boolean = false
    ): Unit = withContext(dispatchers.io()) {

        // As in getOrgSettings, setNetworkError throws here, so offline use ends with
        // NetworkException("ERROR_NETWORK").
        if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
            setNetworkError("ERROR_NETWORK")
            return@withContext
        }

        // Uses the same split as getOrgSettings. Server errors arrive as an already-posted
        // NetworkException and are wrapped in NetworkError; other exceptions are logged, posted
        // generically and wrapped.
        val response = try {
            getSessionSchoolTags()
        } catch (ne: NetworkException) {
            throw NetworkError(ne)
        } catch (t: Exception) {
            Logger.logEventSuspendable(LogType.API_RESPONSE, "${LogType.API_RESPONSE.text()} (message: $t)", Date(), dispatchers.io())
            setNetworkError()
            throw NetworkError(t)
        }

        response?.let { resp ->
            try {
                // A null payload becomes NetworkException("School Tags Payload") through the elvis
                // below, which the catch block logs before replacing it with the generic error. An
                // empty payload is not an error and clears the stored tags.
                resp.payload?.also {
                    val items = mutableListOf<SchoolTagEntity>()
                    // Every payload entry becomes one entity stamped with AuthUtils.orgId. Entries
                    // are not deduplicated here, so duplicates go to insertAll as they are.
                    it.forEach { tag ->
                        items.add(
                            SchoolTagEntity(
                                tag = tag,
                                sourceOrgId = AuthUtils.orgId
                            )
                        )
                    }
                    // Delete and insert run in one Room transaction. If the insert throws, the
                    // transaction is not marked successful, so the delete rolls back and the old
                    // tags stay.
                    database.runInTransaction {
                        schoolTagDao.deleteAllByOrgId(AuthUtils.orgId)
                        // insertAll is skipped for an empty list, so a server list of zero tags
                        // simply empties the table for this organisation.
                        if (items.isNotEmpty()) schoolTagDao.insertAll(items)
                    }
                }
                    ?: throw NetworkException("School Tags Payload")
            } catch (t: Exception) {
                // Failures from the transaction or from the missing payload are logged with their
                // message. They then surface as NetworkException("ERROR_NETWORK"), thrown by
                // setNetworkError.
                Logger.logEventSuspendable(
                    LogType.API_RESPONSE,
                    "${LogType.API_RESPONSE.text()} (message: ${t.message} error)",
                    Date(),
                    dispatchers.io()
                )
                setNetworkError("ERROR_NETWORK")
                throw NetworkException("ERROR_NETWORK")
            }
        } ?: setNetworkError("ERROR_NETWORK")
    }

    /**
     * Sends the "get-lookup-observation-tags" command with no payload. Unlike the getSession*
     * helpers, there is no LastUpdate, so the full list comes back each time; failure handling
     * matches theirs.
     */
    private fun getSessionSchoolTags(): SchoolTagsResponse {
        val response = networkServiceApi.getSchoolTags(
            CommandExecRequest(commandName = "get-lookup-observation-tags")
        ).execute()
        if (!response.isSuccessful || response.body() == null) {
            _errors.postValue(ErrorsParser.parseErrors(response.errorBody()?.string(), response.code()))
            throw NetworkException(response.message())
        } else {
            return response.body()!!
        }
    }
}
