package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.AuthInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * App-wide state shared through Koin as a single: the number picked before sign-up (stored in
 * [AppPrefs] so it outlives the process), the app's foreground/background state and the last
 * push token handed over.
 */
class AppRepository(
    private val appPrefs: AppPrefs,
) {
    private val gson = Gson()

    /** The latest push token whose upload was refused as unauthorized; kept for a later retry. */
    var accessToken: String? = null

    /** FOREGROUND / BACKGROUND as the main activity reports them; no replay. */
    val appStateFlow = MutableSharedFlow<AppState>()

    /** The number, country and purchase chosen before sign-up, or null when none is stored. */
    fun getAuthInfo(): AuthInfo? =
        appPrefs.authPurchaseInfo?.let { gson.fromJson(it, AuthInfo::class.java) }

    /** Stores the pre-sign-up choice; null clears it. */
    fun saveAuthInfo(authInfo: AuthInfo?) {
        appPrefs.authPurchaseInfo = authInfo?.let(gson::toJson)
    }

    /** The country code of the stored pre-sign-up number, if any. */
    fun getCountry(): String? = getAuthInfo()?.countryCode

    /** The stored pre-sign-up number, if any. */
    fun getNumber(): String? = getAuthInfo()?.number

    enum class AppState { FOREGROUND, BACKGROUND }
}
