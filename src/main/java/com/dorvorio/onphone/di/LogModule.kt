/*
 * Registers logging singletons and binds Timber.Tree to the single CrashlyticsTree instance.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.utils.log.CrashlyticsTree
import org.koin.dsl.module
import timber.log.Timber

val logModule = module {
    single { DevLogs() }
    single { CrashlyticsTree() }
    single { Timber.DebugTree() }
    // DebugTree can only be resolved by its concrete type.
    single<Timber.Tree> { get<CrashlyticsTree>() }
}
