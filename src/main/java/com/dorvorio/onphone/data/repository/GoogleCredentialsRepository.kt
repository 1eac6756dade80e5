/*
 * Stores the user's Google mail address under the key GOOGLE_CREDENTIALS in preferences named
 * google_credentials, encrypted whenever the base class could build encrypted storage.
 */
package com.dorvorio.onphone.data.repository

import android.content.Context
import com.dorvorio.onphone.utils.extensions.edit

class GoogleCredentialsRepository(applicationContext: Context) :
    BaseCredentialsRepository(applicationContext) {

    override val preferencesName: String
        get() = "google_credentials"

    fun saveGoogleMail(googleMail: String) {
        preferences.edit { putString("GOOGLE_CREDENTIALS", googleMail); commit() }
    }
}
