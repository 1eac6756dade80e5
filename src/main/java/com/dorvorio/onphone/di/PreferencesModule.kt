/*
 * Provides preference wrappers on the application context, built anew for each injection rather
 * than shared.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.prefs.UiFlagsPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val preferencesModule = module {
    factory { UiFlagsPrefs(androidContext()) }
    factory { AppPrefs(androidContext()) }
}
