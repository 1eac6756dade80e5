/*
 * Registers state-management dependencies with Koin: one shared StateManager is built from a fresh
 * AppStateSnapshot, the Command list, a StateHandler and a reducer, and is exposed under both the
 * provider and dispatcher interfaces.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.dao.NumbersDao
import com.dorvorio.onphone.data.network.DispatcherProvider
import com.dorvorio.onphone.data.state.AppStateDispatcher
import com.dorvorio.onphone.data.state.AppStateProvider
import com.dorvorio.onphone.data.state.AppStateSnapshot
import com.dorvorio.onphone.data.state.Command
import com.dorvorio.onphone.data.state.StateHolder
import com.dorvorio.onphone.data.state.StateManager
import com.dorvorio.onphone.data.state.core.Reducer
import com.dorvorio.onphone.data.state.handlers.StateHandler
import org.koin.dsl.module

val stateModule = module {

    factory { StateHandler(get<NumbersDao>(),
        get<DispatcherProvider>().dispatcher,
        get<BadgesDao>()) }

    factory<Reducer<Any?, Any?, Any?>> { StateHolder() }

    // Declared single, so the factory-made handler and reducer are resolved only once, when the
    // manager is first requested.
    single<StateManager> {
        StateManager.Builder(
            AppStateSnapshot(),
            listOf(Command),
            listOf(get<StateHandler>()),
            get<Reducer<Any?, Any?, Any?>>()
        )
    }

    // Returns the same singleton instance that AppStateDispatcher gets below.
    factory<AppStateProvider> { get<StateManager>() }

    factory<AppStateDispatcher> { get<StateManager>() }
}
