/*
 * Exercises the app's Retrofit clients end to end against a BackendServer on loopback, with Koin
 * started and stopped around each test. Every test begins signed out and off-line; signIn logs in
 * as TEACHER and copies the returned tokens and account id into AuthUtils, and later calls on the
 * same api then succeed where they got 401 before. The tests cover login errors parsed by
 * ErrorsParser, rerouting through the host interceptor, token refresh by the authenticator, gzip
 * command round trips with LastUpdate, and uploads whose ETag is checked against the file's MD5.
 */
package com.selverex.tobap.network

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.MD5
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.di.NetworkModule
import com.selverex.tobap.di.UploadModule
import com.selverex.tobap.model.request.CommandExecRequest
import com.selverex.tobap.model.request.ObservationFileUploadUrlsRequest
import com.selverex.tobap.model.request.UploadRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.BackendServer
import java.io.File

/**
 * The network layer (clients built by NetworkModule / UploadModule, the interceptors,
 * RefreshAuthenticator, ErrorsParser, request and response classes) against the stand-in server on
 * loopback, reached through the app's own base-URL setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {
    /**
     * A fresh server per test, so rows put or revoked in one test never reach another.
     */
    private lateinit var server: BackendServer
    /**
     * Built in setUp from NetworkModule.retrofit after the base URL and auth state are set.
     */
    private lateinit var api: INetworkServiceApi

    @Before
    fun setUp() {
        // Port 0 asks for any free port; the address actually bound is read back through
        // baseUrl().
        server = BackendServer.start(0)
        // the login form's host, kept by both interceptors from an earlier test's sign-in
        NetworkModule.hostSelectionInterceptor.host = null
        // RefreshAuthenticator holds its own interceptor reference, so it is cleared as well as
        // the module's.
        RefreshAuthenticator.hostSelectionInterceptor.host = null
        // Koin must be stopped in tearDown, because starting it again while it is still running
        // throws.
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        PersistentUtils.baseUrl = server.baseUrl()
        // The off-line flag and userId -1 put every test in the signed-out state; signIn replaces
        // both.
        AuthUtils.setOfflineMode()
        AuthUtils.userId = -1
        api = NetworkModule.retrofit.create(INetworkServiceApi::class.java)
    }

    @After
    fun tearDown() {
        // Clears the host that loginWithRightAndWrongPassword sets, so the next test's clients use
        // the base URL again.
        NetworkModule.hostSelectionInterceptor.host = null
        stopKoin()
        server.stop()
    }

    private fun signIn() {
        // The !! make the test fail at once if the body or either token is missing.
        val tokens = api.login(email = TEACHER, password = "teach123").execute().body()!!
        AuthUtils.token = tokens.accessToken!!
        AuthUtils.refreshToken = tokens.refreshToken!!
        // 101 is the id the server returns for TEACHER, as the login test asserts.
        AuthUtils.userId = 101
    }

    @Test
    fun loginWithRightAndWrongPassword() {
        // The password differs from signIn's by one digit; the server answers 400 rather than 401.
        val wrong = api.login(email = TEACHER, password = "teach124").execute()
        assertEquals(400, wrong.code())
        // ErrorsParser turns the raw error body and status into a map; the status comes back as
        // the string "400".
        val errors = ErrorsParser.parseErrors(wrong.errorBody()?.string(), wrong.code())
        assertEquals("invalid_grant", errors[ErrorsParser.ERROR_ERROR])
        assertEquals("400", errors[ErrorsParser.ERROR_SERVER_CODE])
        // No token has been stored yet, so the account call is refused.
        assertEquals(401, api.getAccount().execute().code())

        signIn()
        val account = api.getAccount().execute().body()!!
        assertEquals(101, account.id)
        assertEquals(TEACHER, account.email)
        assertEquals(1, account.organisationId)
        // Roles are compared by code only, so their other fields do not matter here.
        assertEquals(listOf("TEACHER"), account.roles!!.map { it.code })

        // The login form user@domain$host: HostSelectionInterceptor sends every call to that host.
        PersistentUtils.baseUrl = "http://unreachable.invalid/"
        // The base URL now points at a host that cannot be reached, so a 200 below shows the call
        // went to the interceptor's host instead.
        NetworkModule.hostSelectionInterceptor.host = server.baseUrl()
        val viaHost = NetworkModule.retrofit.create(INetworkServiceApi::class.java)
        assertEquals(101, viaHost.getAccount().execute().body()!!.id)
    }

    @Test
    fun expiredTokenIsRefreshedByTheAuthenticator() {
        signIn()
        val oldToken = AuthUtils.token
        val oldRefresh = AuthUtils.refreshToken
        // Only access tokens become invalid; the refresh token stays known, so the authenticator
        // can renew.
        server.expireAccessTokens()

        // The first attempt gets 401, the authenticator refreshes and retries, and priorResponse
        // keeps that 401.
        val refreshed = api.getAccount().execute()
        assertEquals(200, refreshed.code())
        assertEquals(401, refreshed.raw().priorResponse?.code)
        assertEquals(TEACHER, refreshed.body()!!.email)
        // Both tokens are replaced in AuthUtils, so the refresh token rotates as well.
        assertNotEquals(oldToken, AuthUtils.token)
        assertNotEquals(oldRefresh, AuthUtils.refreshToken)

        // A refresh token the server no longer knows: invalid_grant puts the app off-line.
        assertTrue(server.revokeRefreshToken(AuthUtils.refreshToken))
        // With the refresh rejected, the authenticator gives up and the 401 reaches the caller.
        assertEquals(401, api.getAccount().execute().code())
        assertTrue(AuthUtils.isOfflineMode)
    }

    @Test
    fun commandRoundTripWithGzip() {
        signIn()
        // An empty LastUpdate asks for every category.
        val first = api.getFrameworkCategories(
            CommandExecRequest(CommandName.GET_FRAMEWORK_CATEGORIES, payload = hashMapOf("LastUpdate" to ""))
        ).execute()
        // The raw response still declares gzip, yet the body below parses, so the client decodes
        // the compressed body.
        assertEquals("gzip", first.raw().header("Content-Encoding"))
        val categories = first.body()!!.payload!!.categories!!
        // single fails if id 100 is missing or appears twice.
        val communication = categories.single { it.id == 100 }
        assertEquals("Communication", communication.name)
        assertEquals("/100/", communication.path)
        assertEquals(10, communication.curriculumFrameworkId)

        // LastUpdate travels in the Payload: only what changed since comes back.
        server.putRow(
            "frameworkCategories", """{"id":190,"organisationId":1,"name":"Drawing","position":9,"curriculumFrameworkId":10,
                "level":1,"isDeleted":false,"path":"/190/","nodeType":"Category","parentPath":"/"}"""
        )
        // The first response's timestamp becomes LastUpdate; only row 190 has been put since.
        val changes = api.getFrameworkCategories(
            CommandExecRequest(CommandName.GET_FRAMEWORK_CATEGORIES, payload = hashMapOf("LastUpdate" to first.body()!!.timestamp!!))
        ).execute().body()!!
        // An exact list, so none of the categories returned before may come back.
        assertEquals(listOf(190), changes.payload!!.categories!!.map { it.id })

        server.putRow("keywordGroups", """{"id":399,"organisationId":1,"name":"Movement","keywords":["run","jump"]}""")
        val groups = api.getKeywordGroups(CommandExecRequest(CommandName.GET_KEYWORD_GROUPS)).execute().body()!!
        assertEquals(listOf("run", "jump"), groups.payload!!.single { it.id == 399 }.keywords)
        val users = api.getOrganisationUsers(CommandExecRequest(CommandName.GET_ORGANISATION_USERS_LOOKUP)).execute().body()!!
        val anna = users.payload!!.single { it.id == 101 }
        assertEquals("Anna Teacher", anna.name)
        assertEquals(false, anna.isDeleted)
    }

    @Test
    fun uploadEtagCheckPassesAndFailsOnADamagedTransfer() {
        signIn()
        val request = ObservationFileUploadUrlsRequest(
            payload = mutableListOf(
                ObservationFileUploadUrlsRequest.Payload(
                    mutableListOf(
                        ObservationFileUploadUrlsRequest.FileDescription("one.jpg"),
                        ObservationFileUploadUrlsRequest.FileDescription("two.jpg")
                    ), schoolId = 1
                )
            )
        )
        // One slot comes back per described file, in request order.
        val slots = api.getObservationFileUploadUrls(request).execute().body()!!.payload!!
        assertEquals(listOf("one.jpg", "two.jpg"), slots.map { it.sourceFilename })
        // 70,000 bytes of (index * 31) truncated to a byte, so the content varies and its MD5 is
        // not that of a zero-filled file.
        val file = File.createTempFile("upload", ".jpg").apply { writeBytes(ByteArray(70_000) { (it * 31).toByte() }) }
        val uploadApi = UploadModule.getRetrofit().create(IUploadServiceApi::class.java)

        // The check of ObservationDetailsRepository.uploadFile: storage headers, then ETag == MD5 of the file.
        fun upload(url: String): Int {
            // Each slot has its own URL, so the upload client's endpoint is set before every call.
            UploadModule.setEndpoint(url)
            val response = uploadApi.uploadFile(UploadRequestBody(file, "image", MutableLiveData())).execute()
            val etag = response.headers()["ETag"] ?: return 423
            if (response.headers()["x-amz-request-id"] == null) return 423
            // ETags arrive quoted, so the quotes are stripped before comparing with the MD5.
            return if (MD5.checkMD5(etag.replace("\"", ""), file)) response.code() else 412
        }

        assertEquals(200, upload(slots[0].uploadUrl!!))
        // The server stored exactly the bytes that were sent.
        assertArrayEquals(file.readBytes(), server.uploadedFile(slots[0].targetFilename))
        // Read back through the app's client, gzip-encoded with the encoded length declared: it decodes whole.
        val download = api.downloadFile(server.baseUrl() + "/files/" + slots[0].targetFilename).execute()
        assertEquals("gzip", download.headers()["Content-Encoding"])
        assertArrayEquals(file.readBytes(), download.body()!!.bytes())
        // The next stored body no longer matches the file, so its ETag fails the MD5 check.
        server.damageNextUpload()
        assertEquals(412, upload(slots[1].uploadUrl!!))
        // Resets the upload endpoint so no later test uploads to this test's slot URL.
        UploadModule.setEndpoint(null)
    }

    private companion object {
        const val TEACHER = "teacher@meadow.example"
    }
}
