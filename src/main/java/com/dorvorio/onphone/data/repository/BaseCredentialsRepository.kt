/*
 * Gives subclasses SharedPreferences under a name they choose, encrypted when possible. On first
 * access it checks that the Android keystore loads, then builds an AES256-GCM master key and
 * encrypted preferences. If either step throws, it logs and returns plain private preferences
 * under the same name.
 */
package com.dorvorio.onphone.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.dorvorio.onphone.domain.exception.MissingKeyStoreException
import timber.log.Timber
import java.security.KeyStore

abstract class BaseCredentialsRepository(applicationContext: Context) {

    abstract val preferencesName: String

    /**
     * Lazy, so the abstract preferencesName is read only after the subclass is fully constructed;
     * the chosen instance is then reused.
     */
    val preferences: SharedPreferences by lazy {
        try {
            // Loading with null only checks that the keystore is available; the instance is not
            // kept.
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        } catch (e: Exception) {
            Timber.w(e, "AndroidKeyStore not available")
            Timber.d(
                "AndroidKeyStore is not available, " +
                        "using regular SharedPreferences for $preferencesName"
            )
            return@lazy applicationContext.getSharedPreferences(
                preferencesName,
                Context.MODE_PRIVATE
            )
        }
        try {
            val masterKey = MasterKey.Builder(applicationContext)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            return@lazy EncryptedSharedPreferences.create(
                applicationContext,
                preferencesName,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // This is logged as an error, while a missing keystore above is only a warning.
            Timber.e(
                MissingKeyStoreException(cause = e),
                "Failed to create encrypted SharedPreferences for " +
                        "$preferencesName, falling back to regular SharedPreferences"
            )
            return@lazy applicationContext.getSharedPreferences(
                preferencesName,
                Context.MODE_PRIVATE
            )
        }
    }

}
