package com.singular.sdk.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Thin wrapper around Jetpack DataStore<Preferences>.
 *
 * This wrapper:
 *  - Reads from DataStore into an in-memory cache on first use.
 *  - Exposes synchronous getters (read cache) + write-through fire-and-forget
 *    setters (update cache + persist to DataStore asynchronously).
 *  - Mirrors the SharedPreferences API (getX/putX/contains/remove).
 *  - Migrates values from the SharedPreferences file of the same name.
 */
class SingularDataStore private constructor(
    context: Context,
    private val name: String,
) {
    private val appContext = context.applicationContext

    // Single source of truth for in-memory reads. Loaded lazily on first access.
    @Volatile private var cache: Preferences? = null
    /**
     * Also passed to DataStore below, so its internal reads and migrations run here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Writes are serialized through a dedicated single-parallelism dispatcher
    // so that overlapping async writes can't reorder: a later write always
    // persists AFTER an earlier one.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val writeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /**
     * The corruption handler replaces an unreadable file with empty preferences, so stored values
     * are lost instead of reads failing. The migration copies the same-named SharedPreferences
     * file on first read.
     */
    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { emptyPreferences() },
        ),
        migrations = listOf(SharedPreferencesMigration(appContext, name)),
        scope = scope,
        produceFile = { appContext.preferencesDataStoreFile(name) },
    )

    // Set to true if DataStore initialization fails (e.g. a disk/IO error).
    // Once set, reads+writes are served entirely from the legacy SharedPreferences
    // and never touch DataStore, so an init failure degrades to the old SP-backed
    // behavior instead of crashing.
    @Volatile private var usingLegacyPrefs = false

    private fun getLoadedCache(): Preferences {
        cache?.let { return it }
        // Double-checked: the volatile read above skips the lock once loaded, and the re-check
        // here means only one thread ever runs loadInitialCache.
        return synchronized(this) {
            cache ?: loadInitialCache().also { cache = it }
        }
    }

    /**
     * Loads the on-disk preferences synchronously so the cache is ready before
     * first use. Blocks the calling thread until the first value is read.
     *
     * Defensive fallback: if reading DataStore fails, we fall back to the legacy
     * SharedPreferences under the same name and flip usingLegacyPrefs so all
     * subsequent reads+writes stay on SP.
     */
    private fun loadInitialCache(): Preferences {
        return try {
            val prefs = runBlocking {
                dataStore.data.first()
            }
            // Set explicitly on success so the cache and the flag are always assigned together.
            usingLegacyPrefs = false
            prefs
        } catch (t: Throwable) {
            logger.error("SingularDataStore init failed for '$name'; falling back to SharedPreferences", t)
            usingLegacyPrefs = true
            readLegacyPreferences(name)
        }
    }

    /** Read all typed values from the same SharedPreferences name this store would use. */
    private fun readLegacyPreferences(name: String): Preferences = try {
        val prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
        // Only String, Long, Int and Boolean survive. Float and string-set values are dropped from
        // the fallback cache.
        prefs.all.entries.fold(emptyPreferences().toMutablePreferences()) { acc, (key, value) ->
            when (value) {
                is String -> acc.also { it[stringPreferencesKey(key)] = value }
                is Long -> acc.also { it[longPreferencesKey(key)] = value }
                is Int -> acc.also { it[intPreferencesKey(key)] = value }
                is Boolean -> acc.also { it[booleanPreferencesKey(key)] = value }
                else -> acc // ignore unsupported types
            }
        }
    } catch (t: Throwable) {
        logger.error("Reading legacy SharedPreferences failed for '$name'", t)
        emptyPreferences()
    }

    /** Remove every persisted entry for [keys] from the backing SharedPreferences. */
    private fun removeLegacyPreferences(keys: List<String>) {
        try {
            val editor = appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            for (key in keys) editor.remove(key)
            // One editor and one commit, so all matching names are dropped together.
            editor.apply()
        } catch (t: Throwable) {
            logger.error("SharedPreferences remove failed for '$name'", t)
        }
    }

    // ---- Write helpers --------------------------------------------------

    /** Apply a mutation to this store's preferences, persisting asynchronously. */
    @Synchronized
    private fun <T : Any> write(key: Preferences.Key<T>, value: T) {
        // This method and getLoadedCache lock the same monitor, so replacing the cache cannot
        // interleave with the first load or another write.
        val currentCache = cache ?: getLoadedCache()
        // Copy-on-write: a caller still holding the old Preferences snapshot never sees it change;
        // only the reference is swapped.
        currentCache.toMutablePreferences().apply { this[key] = value }.also { cache = it }

        // The flag is already final here, because loadInitialCache sets it before the cache is
        // first assigned.
        if (usingLegacyPrefs) {
            writeLegacyPreference(key.name, value)
        } else {
            // The cache already holds the new value, so reads see it at once. If this persist
            // fails, memory and disk stay different until the next process loads from disk.
            writeScope.launch {
                try {
                    dataStore.edit { mutable ->
                        mutable[key] = value
                    }
                } catch (t: Throwable) {
                    // Swallow + log so apps don't crash from I/O errors.
                    logger.error("DataStore write failed", t)
                }
            }
        }
    }

    /** Persist a value to SharedPreferences when DataStore init failed. */
    private fun writeLegacyPreference(key: String, value: Any) {
        try {
            val prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
            prefs.edit().apply {
                when (value) {
                    is String -> putString(key, value)
                    is Long -> putLong(key, value)
                    is Int -> putInt(key, value)
                    is Boolean -> putBoolean(key, value)
                }
                // Commits to disk asynchronously. The in-memory SharedPreferences copy is updated
                // immediately.
                apply()
            }
        } catch (t: Throwable) {
            logger.error("SharedPreferences write failed for '$name'", t)
        }
    }

    // ---- Public API: synchronous get, async-fire-and-forget set ---------

    fun contains(key: String): Boolean = getLoadedCache().asMap().keys.any { it.name == key }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        getLoadedCache()[booleanPreferencesKey(key)] ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int =
        getLoadedCache()[intPreferencesKey(key)] ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long =
        getLoadedCache()[longPreferencesKey(key)] ?: defaultValue

    fun getString(key: String, defaultValue: String): String =
        getLoadedCache()[stringPreferencesKey(key)] ?: defaultValue

    fun putBoolean(key: String, value: Boolean) = write(booleanPreferencesKey(key), value)
    fun putInt(key: String, value: Int) = write(intPreferencesKey(key), value)
    fun putLong(key: String, value: Long) = write(longPreferencesKey(key), value)
    fun putString(key: String, value: String) = write(stringPreferencesKey(key), value)

    @Synchronized
    fun remove(key: String) {
        // Collect all keys with this name, regardless of type,
        // then remove each from the cache.
        val matchingKeys = (cache ?: getLoadedCache()).asMap().keys.filter { it.name == key }
        // Nothing matched, so no cache copy is made and no disk edit is launched.
        if (matchingKeys.isEmpty()) return

        // The cache was loaded by the lookup above, so this uses the same snapshot under the same
        // lock.
        val currentCache = cache ?: getLoadedCache()
        currentCache.toMutablePreferences().also { prefs ->
            matchingKeys.forEach { prefs.remove(it) }
        }.also { cache = it }

        if (usingLegacyPrefs) {
            removeLegacyPreferences(matchingKeys.map { it.name })
        } else {
            // Removes the exact keys captured above, queued behind earlier writes on the same
            // single-threaded dispatcher.
            writeScope.launch {
                try {
                    dataStore.edit { mutable ->
                        matchingKeys.forEach { mutable.remove(it) }
                    }
                } catch (t: Throwable) {
                    logger.error("DataStore remove failed", t)
                }
            }
        }
    }

    /**
     * Force the cache to be loaded on a background thread so the first
     * caller-thread read doesn't have to perform disk reads. Safe to call
     * multiple times.
     */
    fun preload() {
        // Runs on an IO thread, where the blocking first read is acceptable. Once the cache is
        // set, later calls return at once.
        scope.launch {
            try {
                getLoadedCache()
            } catch (t: Throwable) {
                logger.error("SingularDataStore preload failed for '$name'", t)
            }
        }
    }

    companion object {
        private val instances = ConcurrentHashMap<String, SingularDataStore>()

        /**
         * Return a shared DataStore instance for the given preferences
         * name. Constructing multiple DataStore instances for the same
         * file is unsafe, so all modules for a given name should go
         * through this factory.
         */
        @JvmStatic
        fun get(context: Context, name: String): SingularDataStore =
            instances[name]
                ?: synchronized(instances) {
                    // Re-check under the lock so two threads racing on a new name cannot both
                    // build a store, which would put two DataStore instances on one file.
                    instances[name] ?: SingularDataStore(context, name).also {
                        instances[name] = it
                    }
                }
    }
}
