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

    /**
     * The base URL of the app's backend: the "base_url" override when one is stored (the start
     * command and the tests point it at the local replacement server), else [default]: the current
     * mode's, or the fixed host of an outside service that the replacement server also serves.
     */
    fun getBaseUrl(default: String = getCurrentMode().url): String =
        preferences.getString("base_url", null) ?: default

    fun setCheckInRequiresSubscription(requires: Boolean) {
        preferences.edit { putBoolean("isCheckInRequiresSubscription", requires) }
    }

    fun setCurrentMode(mode: Mode) {
        preferences.edit { putInt("mode", mode.code) }
    }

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
