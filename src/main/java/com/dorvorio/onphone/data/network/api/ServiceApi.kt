/*
 * Declares the suspend Retrofit endpoints for service settings, for regulatory data such as
 * addresses, end users, bundles and documents, and for pricing, check-in, country lists and
 * login-code approval. Each call returns ApiResult. Its second type argument is CommonError,
 * UserCodeError or Any, and it decides what a 400 body is converted into. If that conversion
 * throws, NetworkResponseCall reports the failure with a null error body instead.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.domain.model.error.CommonError
import com.dorvorio.onphone.domain.model.error.UserCodeError
import com.dorvorio.onphone.domain.model.request.CreateAddressRequest
import com.dorvorio.onphone.domain.model.request.EndUserRequest
import com.dorvorio.onphone.domain.model.request.UserCodeRequest
import com.dorvorio.onphone.domain.model.response.AddressResponse
import com.dorvorio.onphone.domain.model.response.CheckInResponse
import com.dorvorio.onphone.domain.model.response.CountryResponse
import com.dorvorio.onphone.domain.model.response.CreateAddressResponse
import com.dorvorio.onphone.domain.model.response.CreateDocResponse
import com.dorvorio.onphone.domain.model.response.EndUserResponse
import com.dorvorio.onphone.domain.model.response.OutgoingPriceResponse
import com.dorvorio.onphone.domain.model.response.PricingResponse
import com.dorvorio.onphone.domain.model.response.RegulationsResponse
import com.dorvorio.onphone.domain.model.response.RegulatoryBundlesResponse
import com.dorvorio.onphone.domain.model.response.ServiceSettingsResponse
import com.dorvorio.onphone.domain.model.response.Tariffs

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ServiceApi {

    @GET("/api/v1/service/settings")
    suspend fun getServiceSettings(): ApiResult<ServiceSettingsResponse, Any>

    @GET("/api/v1/users/addresses")
    suspend fun getAddresses(): ApiResult<List<AddressResponse>, CommonError>

    /**
     * The three path values fill the URL in this order: country code, number type, end-user type.
     * Passing them in a different order asks for a different resource.
     */
    @GET("/api/v1/numbers/{countryCode}/{numberType}/regulations/{endUserType}")
    suspend fun getRegulations(
        @Path("countryCode") countryCode: String,
        @Path("numberType") numberType: String,
        @Path("endUserType") endUserType: String
    ): ApiResult<RegulationsResponse, Any>

    @GET("/api/v1/users/regulatory-bundles")
    suspend fun getRegulatoryBundles(): ApiResult<List<RegulatoryBundlesResponse>, Any>

    @GET("/api/v1/users/end-users")
    suspend fun getEndUsers(): ApiResult<List<EndUserResponse>, CommonError>

    /**
     * isoFrom fills the from segment and isTo fills the to segment, both after provider. Swapping
     * the two arguments requests prices with from and to exchanged.
     */
    @GET("/api/v1/service/prices/{provider}/{from}/{to}")
    suspend fun getPricing(
        @Path("provider") provider: String,
        @Path("from") isoFrom: String,
        @Path("to") isTo: String
    ): ApiResult<PricingResponse, Any>

    /**
     * The tariffs belong to the number whose id goes into the path, not to the user as a whole.
     */
    @GET("/api/v1/users/numbers/{id}/tariffs")
    suspend fun getPrices(
        @Path("id") numberId: String
    ): ApiResult<List<Tariffs>, Any>

    /**
     * The Kotlin names from and to map onto the numberFrom and numberTo path segments, in that
     * order.
     */
    @GET("/api/v1/service/prices/calls/{provider}/{numberFrom}/{numberTo}")
    suspend fun getOutgoingPrices(
        @Path("provider") provider: String,
        @Path("numberFrom") from: String,
        @Path("numberTo") to: String
    ): ApiResult<OutgoingPriceResponse, Any>

    /**
     * Shares its path with postCheckIn and differs only in the HTTP method. Neither call sends a
     * body, and both answer with CheckInResponse.
     */
    @GET("/api/v1/users/check-in")
    suspend fun checkIn(): ApiResult<CheckInResponse, Any>

    @POST("/api/v1/users/check-in")
    suspend fun postCheckIn(): ApiResult<CheckInResponse, Any>

    @POST("/api/v1/users/end-users")
    suspend fun createEndUser(
        @Body body: EndUserRequest
    ): ApiResult<EndUserResponse, CommonError>

    @POST("/api/v1/users/addresses")
    suspend fun createAddress(
        @Body body: CreateAddressRequest
    ): ApiResult<CreateAddressResponse, CommonError>

    @Multipart
    @POST("/api/v1/users/documents")
    suspend fun createDocument(
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody?>,
        @Part file: MultipartBody.Part?
    ): ApiResult<CreateDocResponse, CommonError>

    /**
     * Uses the v1.2 prefix, unlike the v1 endpoints around it. Retrofit repeats provider[] once
     * for each list element, and a null list sends no provider[] parameter.
     */
    @GET("/api/v1.2/countries")
    suspend fun getAvailableCountries(
        @Query("provider[]") provider: List<String>?
    ): ApiResult<List<CountryResponse>, Any>

    /**
     * A 400 reply to a rejected code is parsed into UserCodeError. Any other failure code carries
     * no parsed body.
     */
    @POST("/api/v1/users/logins/approve-code")
    suspend fun approveLoginCode(
        @Body body: UserCodeRequest
    ): ApiResult<Unit, UserCodeError>

}
