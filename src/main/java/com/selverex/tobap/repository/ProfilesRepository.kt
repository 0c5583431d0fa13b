/*
 * Gets a single-sign-on token or one observation's details from the server on the IO dispatcher
 * and hands results to observers through LiveData instead of return values. getWebToken turns the
 * token into a login URL for the client web app, with PersistentUtils.profilesReturnURL as the
 * return address. getObservationDetails turns a server observation id into a local row id, first
 * saving the server copy into the database when no row is stored. Both methods check offline mode
 * and connectivity before any request, and the failures they detect post an error map to errors
 * before throwing NetworkException or NetworkError. Observers clear each value with the matching
 * clear or reset method.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.ParentNoteLearnerDao
import com.selverex.tobap.db.dao.SyncErrorDao
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.model.request.CommandExecRequest
import com.selverex.tobap.model.response.ObservationDetailsResponse
import com.selverex.tobap.model.response.WebTokenResponse
import com.selverex.tobap.network.ErrorsParser
import com.selverex.tobap.network.INetworkServiceApi

import java.util.Date

import kotlinx.coroutines.withContext

class ProfilesRepository(
    private val networkServiceApi: INetworkServiceApi,
    private val observationDao: ObservationDao,
    private val mediaDao: MediaDao,
    private val attachmentDao: AttachmentDao,
    private val observationNoteDao: ObservationNoteDao,
    private val observationLearnerDao: ObservationLearnerDao,
    private val observationObjectiveDao: ObservationObjectiveDao,
    private val observationNextStepObjectiveDao: ObservationNextStepObjectiveDao,
    private val observationParentNoteDao: ObservationParentNoteDao,
    private val parentNoteLearnerDao: ParentNoteLearnerDao,
    private val syncErrorDao: SyncErrorDao,
    private val observationTagDao: ObservationTagDao,
    private val database: AppDatabase,
    private val dispatchers: DispatcherProvider
) {

    /**
     * Written with postValue from the IO dispatcher, but clearUrl sets it directly, which LiveData
     * allows only on the main thread, so clearUrl must be called there.
     */
    private val _webUrl = MutableLiveData<String?>()
    val webUrl: LiveData<String?>
        get() = _webUrl

    fun clearUrl() {
        _webUrl.value = null
    }

    /**
     * Holds either the map parsed from a failed response's error body or the fixed server_code map
     * from setNetworkError. resetErrors must run on the main thread.
     */
    private val _errors = MutableLiveData<Map<String, String>?>()
    val errors: LiveData<Map<String, String>?>
        get() = _errors

    fun resetErrors() {
        _errors.value = null
    }

    /**
     * Local database id of the observation to open, not the server id passed to
     * getObservationDetails. clearObservationId must run on the main thread.
     */
    private val _observationId = MutableLiveData<Long?>()
    val observationId: LiveData<Long?>
        get() = _observationId

    fun clearObservationId() {
        _observationId.value = null
    }

    suspend fun getWebToken() {
        withContext(dispatchers.io()) {

            // This check runs before any request so offline use fails fast. This path throws
            // NetworkException itself, while request failures below arrive wrapped in
            // NetworkError.
            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setNetworkError()

                throw NetworkException("ERROR_NETWORK")
            }

            val response = try {
                getSessionWebToken()
            } catch (e: NetworkException) {
                // getSessionWebToken has already posted the server's parsed errors, so this is
                // only wrapped. This catch must stay before the generic one, or those errors would
                // be logged and replaced by the network error map.
                throw NetworkError(e)
            } catch (e: Exception) {
                // Any other failure, such as an I/O error thrown by execute, is logged and
                // reported as a generic network error.
                Logger.logEventSuspendable(
                    LogType.API_RESPONSE,
                    "${LogType.API_RESPONSE.text()} (message: $e)",
                    Date(),
                    dispatchers.io()
                )

                setNetworkError()

                throw NetworkError(e)
            }

            // A response with no externalToken counts as a network failure, so no URL is built
            // without a token.
            response?.let { res ->
                if (res.payload?.externalToken == null) {
                    setNetworkError()
                    throw NetworkError(NetworkException("ERROR_NETWORK"))
                }
                // The URL is the web app base plus /login, carrying the token as
                // _2bap_external_token, then type=external and the profiles return address.
                _webUrl.postValue(PersistentUtils.clientWebAppUrl + "/login?_2bap_external_token=" + res.payload?.externalToken + "&type=external&returnUrl=${PersistentUtils.profilesReturnURL}")
                res
            }
        }
    }

    suspend fun getObservationDetails(id: Int) {
        withContext(dispatchers.io()) {
            // A locally stored observation is used without asking the server
            observationDao.getIdByServerIdIncludeDeleted(id)?.let {
                // The lookup includes rows marked deleted and runs before the connectivity check,
                // so a stored observation opens even offline.
                _observationId.postValue(it)

                return@withContext
            }

            if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
                setNetworkError()

                throw NetworkException("ERROR_NETWORK")
            }

            val response = try {
                getSessionObservationDetails(id)
            } catch (e: NetworkException) {
                throw NetworkError(e)
            } catch (e: Exception) {
                Logger.logEventSuspendable(
                    LogType.API_RESPONSE,
                    "${LogType.API_RESPONSE.text()} (message: $e)",
                    Date(),
                    dispatchers.io()
                )

                setNetworkError()

                throw NetworkError(e)
            }

            // A response without payLoad posts nothing and throws nothing, so observationId keeps
            // its previous value.
            response?.let { res ->
                res.payLoad?.let {
                    // The server copy is written through the database and DAOs, with the false
                    // flag passed through, and the id it returns is what observers receive.
                    _observationId.postValue(
                        it.updateObservationInDb(
                            false,
                            database,
                            observationDao,
                            mediaDao,
                            attachmentDao,
                            observationNoteDao,
                            observationParentNoteDao,
                            parentNoteLearnerDao,
                            observationLearnerDao,
                            observationObjectiveDao,
                            observationNextStepObjectiveDao,
                            syncErrorDao,
                            observationTagDao
                        )
                    )
                }
            }
            // The early return@withContext above yields Unit, so the block ends in Unit to keep
            // both exits the same type.
            Unit
        }
    }

    /**
     * Fixed error map used for connectivity and unexpected failures; observers find it under the
     * key server_code.
     */
    private fun setNetworkError() {
        _errors.postValue(mapOf("server_code" to "ERROR_NETWORK"))
    }

    /**
     * Blocks on execute, so callers run it inside withContext on the IO dispatcher. It returns the
     * body only when the call succeeded and the body is non-null. Otherwise it posts the errors
     * parsed from the error body and HTTP code, then throws NetworkException with the HTTP status
     * message.
     */
    private fun getSessionWebToken(): WebTokenResponse? {
        val request = networkServiceApi.getWebToken(
            CommandExecRequest(
                commandName = "get-sso-token"
            )
        )

        val response = request.execute()
        val body = response.body()

        if (response.isSuccessful && body != null)
            return body

        val errorsMap = ErrorsParser.parseErrors(
            response.errorBody()?.string(), response.code()
        )
        _errors.postValue(errorsMap)

        throw NetworkException(response.message())
    }

    /**
     * Same contract as getSessionWebToken, sending the observation id in the command payload under
     * the key id.
     */
    private fun getSessionObservationDetails(id: Int): ObservationDetailsResponse? {
        val request = networkServiceApi.getObservationDetails(
            CommandExecRequest(
                commandName = "get-observation-details",
                payload = hashMapOf("id" to id)
            )
        )

        val response = request.execute()
        val body = response.body()

        if (response.isSuccessful && body != null)
            return body

        val errorsMap = ErrorsParser.parseErrors(
            response.errorBody()?.string(), response.code()
        )
        _errors.postValue(errorsMap)

        throw NetworkException(response.message())
    }

    /**
     * NetworkException marks connectivity failures and unsuccessful responses. NetworkError wraps
     * any request failure and copies its message, so callers can catch a single type.
     */
    class NetworkException(message: String) : Exception(message)
    class NetworkError(cause: Throwable) : Exception(cause.message, cause)
}
