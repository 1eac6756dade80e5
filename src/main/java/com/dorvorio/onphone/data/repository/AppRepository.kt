package com.dorvorio.onphone.data.repository

import android.content.Context
import androidx.core.content.edit
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.AuthEsimInfo
import com.dorvorio.onphone.domain.model.AuthInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/**
 * App-wide state kept across screens: the push token that still has to reach the server, the
 * captcha switch of the service settings, the number picked before sign-up (kept in [AppPrefs] so
 * it outlives the process) and the app's foreground/background state.
 */
class AppRepository(
    context: Context,
    private val serviceApi: ServiceApi,
    remoteConfig: Lazy<RemoteConfigManager> = lazy { RemoteConfigManager() },
) {
    /** Remote config and its stored lists (social networks for number selection). */
    val remoteConfigManager: RemoteConfigManager by remoteConfig

    private val preferences = context.getSharedPreferences("app_repository", Context.MODE_PRIVATE)
    /** The developer menu's switches. */
    val settings = DebugSettings(preferences)
    val appPrefs = AppPrefs(context)
    private val credentials by lazy { CredentialsRepository(context.applicationContext) }

    /** Whether a user is signed in: both tokens are stored. */
    fun isAuthorized(): Boolean = credentials.isUserAuthorized()
    private val gson = Gson()

    /** The push token last sent with the user and device update. */
    var tokenId: String?
        get() = preferences.getString("token_id", null)
        set(value) = preferences.edit { putString("token_id", value) }

    /** A push token that could not be sent yet; TokenManager retries it after sign-in. */
    var notUpdatedTokenId: String?
        get() = preferences.getString("not_updated_token_id", null)
        set(value) = preferences.edit { putString("not_updated_token_id", value) }

    /** The id of the signed-in user; LogOut resets it. */
    var userId: Int?
        get() = preferences.getInt("user_id", -1).takeIf { it != -1 }
        set(value) = preferences.edit { putInt("user_id", value ?: -1) }

    /** FOREGROUND / BACKGROUND as the main activity reports them; no replay. */
    val appStateFlow = MutableSharedFlow<AppState>()

    /** Each return of the app to the foreground, for the screens that refresh then. */
    val refreshEvents: Flow<AppState> = AppStateForegroundFlow(appStateFlow)

    /** Asks the number lists to reload from the server; no replay. */
    val refreshRequests = MutableSharedFlow<Unit>()

    /** Account updates for the my-numbers screen; no replay. */
    val updates = MutableSharedFlow<Any>()

    /** Whether the app's data is loading, for the recents screen of the compose version; nothing sets it yet. */
    private val loading = MutableStateFlow(false)

    fun isLoading(): Boolean = loading.value

    fun loadingFlow(): Flow<Boolean> = loading

    /** Events the push resolver pipeline's handlers emit (number activated, documents refused, balance changed); no replay. */
    val numberActivatedEvents = MutableSharedFlow<Unit>()
    val regulatoryDocumentsValidationFailed = MutableSharedFlow<String?>()
    val _balanceChangedFlow = MutableSharedFlow<Unit>()
    val appEvents = MutableSharedFlow<Unit>()
    val promoCodeExpiresSoonEvents = MutableSharedFlow<String>()

    /** Whether the service settings ask for a captcha for numbers with this calling code. */
    suspend fun isCaptchaEnabled(countryCode: String): Boolean {
        val settings = serviceApi.getServiceSettings().value ?: return false
        return settings.isCaptchaGlobalEnabled == true ||
            settings.phonePrefixesWithEnabledCaptcha.orEmpty()
                .any { prefix -> prefix.filter(Char::isDigit) == countryCode }
    }

    /** The number, country and purchase chosen before sign-up, or null when none is stored. */
    fun getAuthInfo(): AuthInfo? =
        appPrefs.authPurchaseInfo?.let { gson.fromJson(it, AuthInfo::class.java) }

    /** Stores the pre-sign-up choice; null clears it. */
    fun saveAuthInfo(authInfo: AuthInfo?) {
        appPrefs.authPurchaseInfo = authInfo?.let(gson::toJson)
    }

    /** The eSIM plan chosen before sign-up, or null when none is stored. */
    fun getAuthEsimInfo(): AuthEsimInfo? =
        appPrefs.authEsimInfo?.let { gson.fromJson(it, AuthEsimInfo::class.java) }

    /** Stores the eSIM plan chosen before sign-up; null clears it. */
    fun saveAuthEsimInfo(info: AuthEsimInfo?) {
        appPrefs.authEsimInfo = info?.let(gson::toJson)
    }

    /**
     * What the dial pad starts with: the international prefix, to which the calling code is typed;
     * LogOut sets it back to the bare prefix.
     */
    var countryCode: String
        get() = preferences.getString("country_code", null) ?: "+"
        set(value) = preferences.edit { putString("country_code", value) }

    /** The country code of the stored pre-sign-up number, if any. */
    fun getCountry(): String? = getAuthInfo()?.countryCode

    /** The stored pre-sign-up number, if any. */
    fun getNumber(): String? = getAuthInfo()?.number

    enum class AppState { FOREGROUND, BACKGROUND }
}
