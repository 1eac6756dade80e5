/*
 * Keeps the signed-in user's identity in step between the remote API, a local database cache and
 * the stored credentials. Device and SDK-token calls take a numeric id from the "jti" claim of the
 * stored access token. Fetching the identity from the API also sends its id to the analytics,
 * messaging and crash SDKs. The cache flow only emits after saveIdentityToCache has written a row
 * whose id matches the stored user id.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.database.dao.IdentityDao
import com.dorvorio.onphone.data.database.model.IdentityEntity
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.api.DeviceApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.request.DeviceRequest
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.GetSdkTokenResponse
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.auth0.android.jwt.JWT
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import com.onesignal.OneSignal
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import timber.log.Timber

class IdentityRepository(
    private val identityApi: ContactsApi,
    private val identityDao: IdentityDao,
    private val deviceApi: DeviceApi,
    private val credentialsRepository: IReadCredentialsRepository,
    private val analyticTracker: AnalyticRepository
) : IUserRepository {

    override suspend fun updateUser(request: IdentityRequest) {
        val tz = TimeZone.getDefault()
        // The offset is taken at the current instant, so it includes daylight saving and can
        // differ across the year for the same zone.
        val offset = tz.getOffset(Date().time)
        // Minutes are kept. A +5:30 zone is 19,800,000 ms, which gives 5 hours and 30 minutes.
        val hours = Math.abs(TimeUnit.MILLISECONDS.toHours(offset.toLong()))
        // Hours and minutes are made positive so only `sign` carries the direction. For -3:30,
        // -12,600,000 ms gives toHours -3 and toMinutes -210, and -210 % 60 is -30, so the result
        // is 3, 30 and "-".
        val minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(offset.toLong()) % 60)
        val sign = if (offset < 0) "-" else "+"
        return withContext(Dispatchers.IO) {
            // The offset is sent with a sign and two-digit hours and minutes. For
            // example, 2 gives "+02:00", -5 gives "-05:00" and +5:30 gives "+05:30".
            identityApi.updateIdentity(request.copy(utcOffset = String.format("%s%02d:%02d", sign, hours, minutes)))
        }
    }

    /**
     * If there is no token, or its "jti" claim is not an int, nothing is sent. Any exception,
     * including a bad token or a failed request, is logged and swallowed, so callers never see a
     * failure.
     */
    override suspend fun updateDevice(deviceToken: String) {
        try {
            credentialsRepository.accessToken?.let { token ->
                JWT(token).getClaim("jti").asInt()?.let { id ->
                    deviceApi.updateDevice(id, DeviceRequest(deviceToken))
                    // This return leaves updateDevice itself, so the return below runs only when
                    // the token or the id is missing.
                    return
                }
            }
            return
        } catch (exception: Exception) {
            Timber.e(exception, "Update device error")
        }
    }

    /**
     * Uses the same "jti" lookup and silent failure handling as updateDevice.
     */
    override suspend fun deleteDevice() {
        try {
            credentialsRepository.accessToken?.let { token ->
                JWT(token).getClaim("jti").asInt()?.let { id ->
                    deviceApi.deleteDevice(id)
                    return
                }
            }
            return
        } catch (exception: Exception) {
            Timber.e(exception, "Delete device error")
        }
    }

    /**
     * Unlike the device methods, every failure is thrown. A missing token, a non-integer "jti", a
     * null appId or a null response value each raise UnknownNetworkErrorException, and parsing or
     * network exceptions propagate.
     */
    override suspend fun getSdkToken(appId: String?): GetSdkTokenResponse = withContext(Dispatchers.IO) {
        credentialsRepository.accessToken?.let { token ->
            JWT(token).getClaim("jti").asInt()?.let { id ->
                return@withContext deviceApi.getSdkToken(id, appId ?: throw UnknownNetworkErrorException())
                    .value ?: throw UnknownNetworkErrorException()
            }
        }
        throw UnknownNetworkErrorException()
    }

    override fun getIdentityFlowFromCache(): Flow<IdentityResponse> {
        // The id is read once, when the flow is built. A later sign-in does not retarget it, and
        // with no stored id it watches id 0.
        val userId = credentialsRepository.id ?: 0
        // flowOn moves only the database query to IO. distinctUntilChanged drops consecutive equal
        // emissions before nulls are filtered out.
        return identityDao.observeIdentity(userId)
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .filterNotNull()
            .map { it.toIdentityResponse() }
    }

    override suspend fun getIdentityFromCache(): IdentityResponse? {
        return withContext(Dispatchers.IO) {
            // With no stored id this returns null without querying the database.
            val userId = credentialsRepository.id
            return@withContext userId?.let { identityDao.getIdentity(it)?.toIdentityResponse() }
        }
    }

    /**
     * The SDK calls run only when the response carries a value. A null value throws instead.
     */
    override suspend fun getIdentityFromApi(): IdentityResponse {
        return withContext(Dispatchers.IO) {
            identityApi.getIdentity().value?.also { identity ->
                // Propagate the user id to every analytics / messaging SDK
                val userId = identity.id.toString()
                Timber.v("[Analytic] set user id: $userId")
                analyticTracker.amplitudeClient.setUserId(userId)
                Qonversion.shared.setUserProperty(QUserPropertyKey.CustomUserId, userId)
                OneSignal.login(userId)
                Firebase.crashlytics.setUserId(userId)
            } ?: throw UnknownNetworkErrorException()
        }
    }

    override suspend fun saveIdentityToCache(response: IdentityResponse) {
        return withContext(Dispatchers.IO) {
            // Every response field is copied one to one, so a field added to both types must also
            // be added here.
            identityDao.insert(
                IdentityEntity(
                    id = response.id,
                    email = response.email,
                    isBlocked = response.isBlocked,
                    utcOffset = response.utcOffset,
                    credits = response.credits,
                    subscriptionExpiredAt = response.subscriptionExpiredAt,
                    isSubscriptionActive = response.isSubscriptionActive,
                    canPurchaseSubscriptionNumber = response.canPurchaseSubscriptionNumber,
                    isCheckInDailyReminderEnabled = response.isCheckInDailyReminderEnabled,
                    createdAt = response.createdAt,
                    devicesLifetimeInDays = response.devicesLifetimeInDays,
                    logins = response.logins
                )
            )
        }
    }

    override suspend fun profileDisconnect(loginType: LoginType) {
        withContext(Dispatchers.IO) {
            // Only the login type's value is sent to the API.
            identityApi.disconnectLogin(loginType.value)
        }
    }

    override suspend fun deleteUser() {
        withContext(Dispatchers.IO) {
            // Only the remote identity is deleted here. The local cache and the stored credentials
            // are not touched.
            identityApi.deleteIdentity()
        }
    }
}
