package com.dorvorio.onphone.data.repository

import android.content.Context
import androidx.core.content.edit
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.AuthInfo
import com.google.gson.Gson
import com.dorvorio.onphone.data.network.api.ServiceApi

/**
 * App-wide state kept across screens. Only the members that the sign-in part calls are here:
 * the push token that still has to reach the server, and the captcha switch of the service
 * settings.
 */
class AppRepository(
    context: Context,
    private val serviceApi: ServiceApi,
    remoteConfig: Lazy<RemoteConfigManager> = lazy { RemoteConfigManager() },
) {
    /** Remote config and its stored lists (social networks for number selection). */
    val remoteConfigManager: RemoteConfigManager by remoteConfig


    private val preferences = context.getSharedPreferences("app_repository", Context.MODE_PRIVATE)

    private val appPrefs = AppPrefs(context)

    /** The number, country and purchase chosen before sign-up, or null when none is stored. */
    fun getAuthInfo(): AuthInfo? =
        appPrefs.authPurchaseInfo?.let { Gson().fromJson(it, AuthInfo::class.java) }

    /** Stores the pre-sign-up choice; null clears it. */
    fun saveAuthInfo(authInfo: AuthInfo?) {
        appPrefs.authPurchaseInfo = authInfo?.let(Gson()::toJson)
    }

    /** The push token last sent with the user and device update. */
    var tokenId: String?
        get() = preferences.getString("token_id", null)
        set(value) = preferences.edit { putString("token_id", value) }

    /** A push token that could not be sent yet; TokenManager retries it after sign-in. */
    var notUpdatedTokenId: String?
        get() = preferences.getString("not_updated_token_id", null)
        set(value) = preferences.edit { putString("not_updated_token_id", value) }

    /** Whether the service settings ask for a captcha for numbers with this calling code. */
    suspend fun isCaptchaEnabled(countryCode: String): Boolean {
        val settings = serviceApi.getServiceSettings().value ?: return false
        return settings.isCaptchaGlobalEnabled == true ||
            settings.phonePrefixesWithEnabledCaptcha.orEmpty()
                .any { prefix -> prefix.filter(Char::isDigit) == countryCode }
    }
}
