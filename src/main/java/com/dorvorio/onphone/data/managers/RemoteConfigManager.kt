/*
 * Wraps Firebase Remote Config and Firebase Storage. Construction sets a 60-second minimum fetch
 * interval and starts a fetch-and-activate whose outcome is only logged, so getters called before
 * it finishes read whatever values are active at that moment. The flag getters return false on any
 * read error, and two cached flags can force their getters to true. JSON lists are downloaded from
 * Storage with a 1 MiB cap and parsed with Gson, through either a suspending call or a callback.
 */
package com.dorvorio.onphone.data.managers

import com.dorvorio.onphone.domain.model.SocialNetwork
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.ktx.storage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class RemoteConfigManager {
    var isFetched = false
    /**
     * Once true, isOnlyVox returns true without reading the config; the next flag does the same
     * for shouldShowEntitySelection.
     */
    var onlyVoxCached = false
    var entitySelectionCached = false

    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    private val storage: FirebaseStorage = Firebase.storage

    init {
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build(),
        )

        // Runs asynchronously and nothing waits on it, so early reads may still see the values
        // that were active before the fetch.
        remoteConfig.fetchAndActivate().addOnCompleteListener(ConfigFetchCompleteListener())
    }

    /** The remote value of [key], or null where the config holds none. */
    fun getString(key: String): String? {
        val value = remoteConfig.getValue(key)
        // Only the static source is filtered out; values from set defaults or from the remote
        // fetch are returned as text.
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) null else value.asString()
    }

    fun getCoinProductItems(): String {
        return try {
            // The get operator reads the active value; if that read throws, the catch returns the
            // literal "default".
            val coinProductItems = remoteConfig["coin_product_items_andr"].asString()
            Timber.d("[Remote Config] Config params coin_product_items_andr: $coinProductItems")
            coinProductItems
        } catch (ex: Exception) {
            Timber.e(ex, "[Remote Config] Config params coin_product_items_andr error: ${ex.message}")
            "default"
        }
    }

    /**
     * Expects a JSON array of strings, decoded from UTF-8 bytes. A failed download resumes the
     * coroutine with its exception.
     */
    suspend fun getNotRegulatedCountries(): List<String> {
        // Bridges the Storage task's listeners into a suspend call; no cancellation handler is
        // registered, so cancelling the coroutine leaves the download running.
        return suspendCancellableCoroutine { continuation ->
            storage.reference
                .child("not_regulated_countries.json")
                .getBytes(1024L * 1024)
                .addOnSuccessListener { data ->
                    val string = String(data!!, Charsets.UTF_8)
                    val notRegulatedCountriesList =
                        Gson().fromJson<List<String>>(string, object : TypeToken<List<String>>() {}.type)
                    continuation.resume(notRegulatedCountriesList!!, null)
                }.addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }

    fun getSocialNetworks(onLoaded: (List<SocialNetwork>) -> Unit) {
        // Callback variant: onLoaded runs only after a successful download and parse, and the
        // empty failure listener means a failed download never calls it.
        storage.reference
            .child("social_networks_android.json")
            .getBytes(1024L * 1024)
            .addOnSuccessListener { data ->
                val string = String(data!!, Charsets.UTF_8)
                val socialNetworkList =
                    Gson().fromJson<List<SocialNetwork>>(string, object : TypeToken<List<SocialNetwork>>() {}.type)
                onLoaded.invoke(socialNetworkList!!)
            }.addOnFailureListener {
            }
    }

    fun isOnlyVox(): Boolean {
        // The cached flag can only force true; while it is false, the live config decides.
        if (onlyVoxCached) return true
        return try {
            // A value that cannot be read as a boolean throws, and the catch turns that into
            // false.
            val verificationOnlyVox = remoteConfig["verification_only_vox"].asBoolean()
            Timber.d("[Remote Config] Config params verification_only_vox: $verificationOnlyVox")
            verificationOnlyVox
        } catch (ex: Exception) {
            Timber.e(ex, "[Remote Config] Config params isOnlyVox error: ${ex.message}")
            false
        }
    }

    fun shouldShowEntitySelection(): Boolean {
        if (entitySelectionCached) return true
        return try {
            val shouldShowEntitySelection = remoteConfig["should_show_entity_selection"].asBoolean()
            Timber.d("[Remote Config] Config params should_show_entity_selection: $shouldShowEntitySelection")
            shouldShowEntitySelection
        } catch (ex: Exception) {
            Timber.e(ex, "[Remote Config] Config params should_show_entity_selection error: ${ex.message}")
            false
        }
    }

    /** Whether a new user picks between registration and calls before the goal list. */
    fun isOnboardingSelectionEnabled(): Boolean = try {
        // Unlike the two flags above, no cache flag bypasses this read and a successful read is
        // not logged.
        remoteConfig["onboarding_selection_enabled"].asBoolean()
    } catch (ex: Exception) {
        Timber.e(ex, "[Remote Config] Config params onboarding_selection_enabled error: ${ex.message}")
        false
    }
}
