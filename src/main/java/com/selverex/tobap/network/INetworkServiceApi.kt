/*
 * Declares the Retrofit HTTP calls the app makes to its server: a token path for password login
 * and refresh, a few account GETs, and one shared command path that most data calls POST to. Each
 * method returns an unexecuted Call, which the caller runs with execute or enqueue. A handful of
 * methods take an @Url and leave the base server for another address.
 */
package com.selverex.tobap.network

import com.selverex.tobap.model.request.CommandExecRequest
import com.selverex.tobap.model.request.CommandServiceRequest
import com.selverex.tobap.model.request.DeletedObservationsRequest
import com.selverex.tobap.model.request.GenerateLearnerObservationReportRequest
import com.selverex.tobap.model.request.ObservationFileUploadUrlsRequest
import com.selverex.tobap.model.request.SyncDataRequest
import com.selverex.tobap.model.response.AccessTokenResponse
import com.selverex.tobap.model.response.AccountResponse
import com.selverex.tobap.model.response.ClassesResponse
import com.selverex.tobap.model.response.ClientAnnouncementResponse
import com.selverex.tobap.model.response.DashboardResponse
import com.selverex.tobap.model.response.DeletedObjectsResponse
import com.selverex.tobap.model.response.FrameworksCategoriesResponse
import com.selverex.tobap.model.response.FrameworksResponse
import com.selverex.tobap.model.response.KeywordGroupsResponse
import com.selverex.tobap.model.response.LearnersResponse
import com.selverex.tobap.model.response.ObjectiveLevelsResponse
import com.selverex.tobap.model.response.ObjectivesResponse
import com.selverex.tobap.model.response.ObservationDetailsResponse
import com.selverex.tobap.model.response.ObservationFileUploadUrlsResponse
import com.selverex.tobap.model.response.ObservationsResponse
import com.selverex.tobap.model.response.OrganisationSettingsResponse
import com.selverex.tobap.model.response.OrganisationUsersResponse
import com.selverex.tobap.model.response.SchoolNotesResponse
import com.selverex.tobap.model.response.SchoolTagsResponse
import com.selverex.tobap.model.response.SyncDataResponse
import com.selverex.tobap.model.response.UploadLogRequest
import com.selverex.tobap.model.response.WebTokenResponse
import com.selverex.tobap.model.response.WelcomeResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Describes API endpoints for Retrofit
 */
interface INetworkServiceApi {
    /**
     * Refresh grant, sent as form fields. Retrofit leaves out a null refresh_token field, and the
     * defaults let callers pass only the token.
     */
    @FormUrlEncoded
    @POST("token")
    fun getToken(
        @Field("client_id") clientId: String = "mobile_2bap",
        @Field("refresh_token") refreshToken: String? = null,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Call<AccessTokenResponse>

    /**
     * Password grant on the same token path; login and refresh both return AccessTokenResponse, so
     * the two give the same token shape.
     */
    @FormUrlEncoded
    @POST("token")
    fun login(
        @Field("grant_type") grantType: String = "password",
        @Field("username") email: String,
        @Field("password") password: String,
        @Field("client_id") clientId: String = "mobile_2bap"
    ): Call<AccessTokenResponse>

    /**
     * Relative path, so it resolves against the base URL's own path.
     */
    @GET("api/account")
    fun getAccount(): Call<AccountResponse>

    @GET("api/welcome/mobile_2bap")
    fun getWelcome(): Call<WelcomeResponse>

    /**
     * Many methods below POST to this same path, so only the request body tells them apart. The
     * method chosen only decides which response type the JSON is read into, so pairing a command
     * with the wrong method misreads the reply.
     */
    @POST("api/command/exec")
    fun getFrameworks(@Body commandRequest: CommandExecRequest?): Call<FrameworksResponse>

    @POST("api/command/exec")
    fun getClasses(@Body commandRequest: CommandExecRequest?): Call<ClassesResponse>

    @POST("api/command/exec")
    fun getFrameworkCategories(@Body commandRequest: CommandExecRequest?): Call<FrameworksCategoriesResponse>

    @POST("api/command/exec")
    fun getKeywordGroups(@Body commandRequest: CommandExecRequest?): Call<KeywordGroupsResponse>

    @POST("api/command/exec")
    fun getObjectives(@Body commandRequest: CommandExecRequest?): Call<ObjectivesResponse>

    @POST("api/command/exec")
    fun getObjectiveLevels(@Body commandRequest: CommandExecRequest?): Call<ObjectiveLevelsResponse>

    /**
     * Same command path, but it takes its own SyncDataRequest body type instead of
     * CommandExecRequest.
     */
    @POST("api/command/exec")
    fun syncData(@Body request: SyncDataRequest?): Call<SyncDataResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the relative paths around it.
     */
    @POST("/api/command/exec")
    fun getObservation(@Body commandRequest: CommandServiceRequest?): Call<ObservationsResponse>

    @POST("api/command/exec")
    fun getObservationDetails(@Body request: CommandExecRequest?): Call<ObservationDetailsResponse>

    @POST("api/command/exec")
    fun getObservationFileUploadUrls(@Body request: ObservationFileUploadUrlsRequest?): Call<ObservationFileUploadUrlsResponse>

    /**
     * Takes DeletedObservationsRequest and reads the reply as DeletedObjectsResponse.
     */
    @POST("api/command/exec")
    fun deletedObservations(@Body request: DeletedObservationsRequest?): Call<DeletedObjectsResponse>

    @POST("api/command/exec")
    fun getLearners(@Body commandRequest: CommandExecRequest?): Call<LearnersResponse>

    @POST("api/command/exec")
    fun getSchoolNotes(@Body commandRequest: CommandExecRequest?): Call<SchoolNotesResponse>

    @POST("api/command/exec")
    fun getWebToken(@Body commandRequest: CommandExecRequest?): Call<WebTokenResponse>

    @POST("api/command/exec")
    fun getSchoolTags(@Body commandRequest: CommandExecRequest?): Call<SchoolTagsResponse>

    @POST("api/command/exec")
    fun getDashboard(@Body commandExecRequest: CommandExecRequest?): Call<DashboardResponse>

    @HTTP(method = "POST", hasBody = true)
    fun uploadLog(
        @Body request: UploadLogRequest?,
        @Url url: String = "https://logs.vendor.example/postfile/remotelogon.aspx"
    ): Call<Void>

    /**
     * Multipart form: the userID, action and deviceid parts are sent under those names, and the
     * file part takes its name and filename from the MultipartBody.Part the caller builds.
     * Retrofit skips null parts. It defaults to the same absolute address as uploadLog.
     */
    @Multipart
    @POST
    fun sendDbFile(
        @Part("userID") userID: RequestBody?,
        @Part("action") action: RequestBody?,
        @Part("deviceid") deviceid: RequestBody?,
        @Part file: MultipartBody.Part?,
        @Url url: String = "https://logs.vendor.example/postfile/remotelogon.aspx"
    ): Call<Void>

    /**
     * No body is sent; only the status tells success or failure.
     */
    @POST("api/account/logout")
    fun logout(): Call<Void>

    @POST("api/command/exec")
    fun getOrganisationSettings(@Body commandRequest: CommandExecRequest?): Call<OrganisationSettingsResponse>

    @POST("api/command/exec")
    fun getOrganisationUsers(@Body commandRequest: CommandExecRequest?): Call<OrganisationUsersResponse>

    @Streaming
    @GET
    fun downloadFile(@Url fileLink: String?): Call<ResponseBody>

    /**
     * Only the status matters, since Call<Void> gives no parsed body.
     */
    @POST("api/command/exec")
    fun generateLearnerObservationReport(@Body commandRequest: GenerateLearnerObservationReportRequest?): Call<Void>

    @POST("api/command/exec")
    fun getClientAnnouncement(@Body request: CommandExecRequest?): Call<ClientAnnouncementResponse>
}
