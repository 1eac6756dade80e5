/*
 * Wipes local state on the IO dispatcher: every database table is cleared first, then the UI flag
 * preferences.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.prefs.UiFlagsPrefs
import com.dorvorio.onphone.domain.repository.clear.IClearAllRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearAllRepository(
    private val uiFlagsPrefs: UiFlagsPrefs,
    private val database: AppDatabase,
) : IClearAllRepository {

    override suspend fun clear() {
        withContext(Dispatchers.IO) {
            // Room's clearAllTables blocks the calling thread, which is why this runs under
            // Dispatchers.IO.
            database.clearAllTables()
            uiFlagsPrefs.clear()
        }
    }
}
