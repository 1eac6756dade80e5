package com.dorvorio.onphone.mode

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.dorvorio.onphone.utils.extensions.edit

class DevUtils(application: Application) {
    val preferences: SharedPreferences =
        application.getSharedPreferences("mode_prefs", Context.MODE_PRIVATE)

    fun setActiveHttpLogging(enable: Boolean) {
        preferences.edit { putBoolean("http_log", enable) }
    }

    fun getCurrentMode(): Mode {
        // Stored 0 means DEV and 1 means PROD; no stored value or any other number falls back to
        // PROD.
        val mode = when (preferences.getInt("mode", defaultMode.code)) {
            0 -> Mode.DEV
            1 -> Mode.PROD
            else -> null
        }
        return mode ?: defaultMode
    }

    fun setCheckInRequiresSubscription(requires: Boolean) {
        preferences.edit { putBoolean("isCheckInRequiresSubscription", requires) }
    }

    fun setCurrentMode(mode: Mode) {
        preferences.edit { putInt("mode", mode.code) }
    }

    /** The backend's base URL: the base URL setting when there is one, else the current mode's url. */
    val baseUrl: String
        get() = baseUrlSetting ?: getCurrentMode().url

    /**
     * The "base_url" setting when one is stored, else the JVM property onphone.base_url, which a
     * host that runs the app sets before App starts (as the solvidor SDK reads solvidor.host).
     */
    val baseUrlSetting: String?
        get() = preferences.getString("base_url", null) ?: System.getProperty("onphone.base_url")

    fun setShowingProvider(enable: Boolean) {
        preferences.edit { putBoolean("show_provider", enable) }
    }

    private companion object {
        /**
         * Used both when nothing is stored and when the stored number is unknown.
         */
        val defaultMode = Mode.PROD
    }

}
