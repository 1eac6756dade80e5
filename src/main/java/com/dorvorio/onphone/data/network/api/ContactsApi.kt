package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.domain.model.error.CommonError
import com.dorvorio.onphone.domain.model.error.IdentityError
import com.dorvorio.onphone.domain.model.error.ProfileDisconnectError
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.ContactResponse
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.data.network.call.ApiResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

/**
 * Interface for the contacts API endpoints.
 */
@JvmSuppressWildcards
interface ContactsApi {

    /**
     * Retrieves the contacts list.
     *
     * @return ApiResult containing the contacts list.
     */
    @GET("/api/v1/users/contacts")
    suspend fun getContacts(): ApiResult<List<ContactResponse>, Any>

    /**
     * Uploads a new contact.
     */
    @Multipart
    @POST("/api/v1/users/contacts")
    suspend fun uploadContact(
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part?
    ): ApiResult<ContactResponse, CommonError>

    /**
     * Update a contact.
     *
     * @param id The unique identifier of the contact to update.
     * @param parts A map containing the request body parts.
     * @param file A MultipartBody.Part representing the photo to upload.
     * @return ApiResult<ContactResponse> The result of the HTTP request.
     */
    @Multipart
    @PATCH("/api/v1/users/contacts/{id}")
    suspend fun updateContact(
        @Path("id") id: String,
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part? = null
    ): ApiResult<ContactResponse, CommonError>

    /**
     * Deletes a contact from the server.
     *
     * @param id The unique identifier of the contact to delete.
     * @return The result of the API operation.
     */
    @DELETE("/api/v1/users/contacts/{id}")
    suspend fun deleteContact(@Path("id") id: String): ApiResult<Unit, CommonError>

    /**
     * Updates the identity of a user.
     *
     * @param params The parameters containing the updated identity information.
     * @return The result of the API operation.
     */
    @PATCH("/api/v1/users/identity")
    suspend fun updateIdentity(@Body params: IdentityRequest): ApiResult<Unit, IdentityError>

    /**
     * Retrieves the identity response.
     *
     * @return the identity response
     */
    @GET("/api/v1/users/identity")
    suspend fun getIdentity(): ApiResult<IdentityResponse, Any>

    /**
     * Deletes the identity information of a user.
     *
     * @return An object representing the result of the deletion operation.
     */
    @DELETE("/api/v1/users/identity")
    suspend fun deleteIdentity(): ApiResult<Unit, Any>

    /**
     * Represents a request to disconnect a login provider.
     *
     * @param loginType The type of login provider to disconnect.
     * @return The result of the disconnection request.
     */
    @DELETE("/api/v1/users/logins/{loginType}")
    suspend fun disconnectLogin(@Path("loginType") loginType: String): ApiResult<Unit, ProfileDisconnectError>
}
