/*
 * Keeps a per-install device identifier in private shared preferences. deviceId returns the stored
 * value, or else creates, stores and returns a random UUID. removeDeviceId deletes it, so the next
 * lookup makes a new one.
 */
package com.solvidor.android_core

import android.content.Context
import java.util.UUID

object DeviceProperties {
    private const val SOLVIDOR_CLIENT_DEVICE_ID = "SOLVIDOR_CLIENT_DEVICE_ID"

    fun deviceId(context: Context): String {
        val sp = context.getSharedPreferences(SOLVIDOR_CLIENT_DEVICE_ID, Context.MODE_PRIVATE)
        return sp.getString(SOLVIDOR_CLIENT_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            val editor = sp.edit()
            editor.putString(SOLVIDOR_CLIENT_DEVICE_ID, it)
            editor.apply()
        }
    }

    fun removeDeviceId(context: Context) {
        val editor = context.getSharedPreferences(SOLVIDOR_CLIENT_DEVICE_ID, Context.MODE_PRIVATE).edit()
        editor.remove(SOLVIDOR_CLIENT_DEVICE_ID)
        editor.apply()
    }
}
