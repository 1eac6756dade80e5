/*
 * Registers Koin definitions for phone-number tools, notification text, shared UI state, push
 * message resolution and coroutine dispatchers. Factories create a fresh object on every injection
 * and singles keep one shared instance. Definitions that need a context use androidContext(), so
 * Koin must be started with the application context before they resolve.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.DispatcherProvider
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.service.NotificationFactory
import com.dorvorio.onphone.service.ResourceStringService
import com.dorvorio.onphone.service.pushhandler.PushMessageResolver
import com.dorvorio.onphone.service.pushhandler.PushMessageResolverBuilder
import com.dorvorio.onphone.service.pushhandler.provider.PushHandlerProvider
import com.dorvorio.onphone.service.pushhandler.provider.PushPredicateProvider
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val helpersModule = module {
    factory { PhoneNumberHelper(androidContext()) }
    factory { PhoneNumberUtil.createInstance(androidContext()) }
    factory { NumberPurchaseRequestTransformer() }
    // Requests for the NotificationFactory interface get a ResourceStringService, with its package
    // name read from string resources.
    factory<NotificationFactory> {
        ResourceStringService(
                context = androidContext(),
                packageName = androidContext().getString(R.string.package_name)
        )
    }
    // Name of the currently opened dialogue
    single(named("current_opened_dialogue")) { MutableStateFlow("") }
    factory { unnamed.PhoneUtils(get()) }
    single { unnamed.FloatingNavController() }
    single<PushMessageResolver> {
        // The lambda body runs on every resolver call, so each call builds a new builder and
        // resolver chain. Here this is the Koin scope, which is passed to PushHandlerProvider.
        PushMessageResolver { PushMessageResolverBuilder(PushPredicateProvider.Impl(androidContext()), PushHandlerProvider(this)).build() }
    }
    single { DispatcherProvider() }
}
