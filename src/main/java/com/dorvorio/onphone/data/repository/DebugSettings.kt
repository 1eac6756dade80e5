package com.dorvorio.onphone.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit

/** The developer menu's debug toggle, kept with the app repository's preferences. */
class DebugSettings(private val preferences: SharedPreferences) {
    fun isToggleEnabled(): Boolean = preferences.getBoolean("debug_toggle", false)

    fun setToggleEnabled(enabled: Boolean) = preferences.edit { putBoolean("debug_toggle", enabled) }

    /** Whether a sent delayed message refreshes its dialogue's scheduled list; on unless turned off. */
    fun isScheduledMessagesEnabled(): Boolean = preferences.getBoolean("scheduled_messages_enabled", true)
}
