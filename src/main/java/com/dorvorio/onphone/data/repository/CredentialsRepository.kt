/*
 * Keeps the access token, the refresh token and a numeric id taken from the access token's
 * "identity" claim in one SharedPreferences file that is built once, when the repository is
 * constructed. It tries encrypted storage first. On a keystore or protobuf error it falls back to
 * plain storage in the same file. Any other error ends the process. The getters read the
 * preferences on every access, so they always reflect the latest save or clear.
 */
package com.dorvorio.onphone.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.utils.extensions.edit
import com.dorvorio.onphone.utils.extensions.showToast
import com.auth0.android.jwt.JWT
import com.google.protobuf.InvalidProtocolBufferException
import timber.log.Timber
import java.security.KeyStoreException
import kotlin.system.exitProcess

class CredentialsRepository(applicationContext: Context) :
    IWriteCredentialsRepository, IReadCredentialsRepository {

    /**
     * run executes once during construction, so every storage failure surfaces there, before any
     * getter or save can be called.
     */
    private val preferences: SharedPreferences = run {
        try {
            // Create or retrieve the Master Key for encryption/decryption; a device without the
            // Android keystore fails here and takes the fallback below.
            val masterKey =
                MasterKey.Builder(applicationContext)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
            EncryptedSharedPreferences.create(
                applicationContext,
                SHARED_PREFS_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Keystore or corrupted data errors fall back to plain preferences; anything else exits
            when (e) {
                is KeyStoreException,
                is InvalidProtocolBufferException -> {
                    Timber.e(e, "Not encrypted shared preferences for tokens")
                    applicationContext.showToast(applicationContext.getString(R.string.error_unknown))
                    // The fallback opens the same file name unencrypted, in private mode, so
                    // tokens are still saved but stored in plain text.
                    applicationContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
                }

                else -> {
                    Timber.e(e, "cant create credentials shared preferences")
                    applicationContext.showToast(applicationContext.getString(R.string.error_unknown))
                    // Terminates the whole process instead of returning, so no instance ever
                    // exists without a preferences object.
                    exitProcess(0)
                }
            }
        }
    }

    /**
     * Each value is written in its own edit call, so both tokens are already stored before the JWT
     * is parsed; a parse failure below therefore still leaves the tokens saved.
     */
    override fun saveTokens(accessToken: String, refreshToken: String) {
        preferences.edit {
            putString(PREF_ACCESS_TOKEN, accessToken)
        }
        preferences.edit {
            putString(PREF_REFRESH_TOKEN, refreshToken)
        }

        val jwt = JWT(accessToken)
        // The id is only written when the claim exists; a token without "identity" leaves any
        // previously saved id in place.
        jwt.getClaim("identity").asString()?.let {
            // Keeps only the digit characters before converting, e.g. "user-42" becomes "42" and
            // then 42; a claim with no digits, or more digits than an Int holds, makes toInt
            // throw.
            it.filter(Char::isDigit).toInt().also { id ->
                preferences.edit {
                    putInt(PREF_ID, id)
                }
            }
        }
    }

    override val accessToken: String? get() = preferences.getString(PREF_ACCESS_TOKEN, null)

    override val refreshToken: String? get() = preferences.getString(PREF_REFRESH_TOKEN, null)

    /**
     * -1 serves as the "absent" marker, so a missing id and a stored -1 both read as null.
     */
    override val id: Int? get() = preferences.getInt(PREF_ID, -1).takeIf { it != -1}

    /**
     * clear() drops every key in the file, so the id is removed along with both tokens.
     */
    override fun removeTokens() {
        preferences.edit {
            clear()
        }
    }

    companion object {
        private const val SHARED_PREFS_NAME = "credentials"
        private const val PREF_ACCESS_TOKEN = "access_token"
        private const val PREF_REFRESH_TOKEN = "refresh_token"
        private const val PREF_ID = "id"
    }
}
