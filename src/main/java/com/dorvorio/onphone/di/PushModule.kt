/*
 * Koin module of factories for the push handling. Each get() is resolved by type from whichever
 * loaded module provides it. A factory builds a new instance on every injection, so none of these
 * objects is shared.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.service.CallHistoryDao
import com.dorvorio.onphone.service.ChatRepository
import com.dorvorio.onphone.service.NetworkMessagingRepository
import com.dorvorio.onphone.service.RemoteContactRepository
import com.dorvorio.onphone.service.UserPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What VoiceFirebaseMessagingService injects for its push handling beyond the shared modules.
 */
val pushModule = module {
    factory { UserPreferences(androidContext()) }
    factory { NetworkMessagingRepository(get()) }
    factory { CallHistoryDao(get(), get()) }
    factory { RemoteContactRepository(get()) }
    factory { ChatRepository(get()) }
}
