package com.dorvorio.onphone.service

import android.content.Context
import androidx.core.content.edit

/**
 * Push-side user settings: the provider id of the user's current line and the other device the
 * user's messages are read on, when one is set.
 */
class UserPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    fun getProviderId(): String? = preferences.getString(KEY_PROVIDER_ID, null)

    fun saveProviderId(providerId: String) = preferences.edit { putString(KEY_PROVIDER_ID, providerId) }

    fun getCrossApplicationDevice(): CrossApplicationDevice? =
        preferences.getString(KEY_CROSS_APPLICATION_DEVICE, null)?.let(::CrossApplicationDevice)

    private companion object {
        const val KEY_PROVIDER_ID = "provider_id"
        const val KEY_CROSS_APPLICATION_DEVICE = "cross_application_device"
    }
}

/**
 * The other device (by name) that receives the user's messages.
 */
data class CrossApplicationDevice(val name: String)

/**
 * Text of a message that reached the user's other device instead of this one.
 */
fun getMessageText(message: String?, device: CrossApplicationDevice, phone: String?): String =
    "[${device.name}] ${phone.orEmpty()}: ${message.orEmpty()}"
