package com.dorvorio.onphone.data.state

import kotlinx.coroutines.flow.Flow

/** Reads the app's state store. */
interface AppStateProvider {
    /** The store's state, now and on each change. */
    fun observeState(): Flow<AppStateSnapshot>

    /** [observeState] under the name the recents screen calls. */
    fun appState(): Flow<AppStateSnapshot> = observeState()
}
