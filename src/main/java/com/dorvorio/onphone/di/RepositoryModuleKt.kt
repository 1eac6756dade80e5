/*
 * Declares the repository bindings inside the y.r block, which is assigned to repositoryModule.
 * Two entries use single and the rest use factory, each building its repository from
 * androidContext(), androidApplication() or arguments resolved with get(). Several domain
 * interfaces are bound by resolving a concrete repository, so their lifetime follows that
 * repository's own binding.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.AuthRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.CountriesRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.DynamicLinkRepository
import com.dorvorio.onphone.data.repository.IdentityRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.PurchaseRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.repository.auth.IGoogleSignRepository
import com.dorvorio.onphone.domain.repository.auth.IPhoneActivateRepository
import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.repository.service.IBuyNumberRepository
import com.dorvorio.onphone.domain.repository.service.INumbersRepository

import kotlin.reflect.jvm.internal.impl.load.kotlin.y

val repositoryModule =
    y.r {
        // Each get() call is resolved from the type of the constructor parameter it fills.
        single { AppRepository(get(), get(), get()) }
        single { BadgeRepository(get(), get()) }

        // These three interfaces each return whatever get<AuthRepository>() resolves to, so their
        // lifetime follows the AuthRepository binding.
        factory<IPhoneActivateRepository> { get<AuthRepository>() }
        factory<IPhoneSignRepository> { get<AuthRepository>() }
        factory<IGoogleSignRepository> { get<AuthRepository>() }

        factory { PermissionRepository(this.androidContext()) }
        factory { CredentialsRepository(this.androidContext()) }

        // CredentialsRepository is a factory, so each resolution of either interface builds a
        // separate instance.
        factory<IReadCredentialsRepository> { get<CredentialsRepository>() }
        factory<IWriteCredentialsRepository> { get<CredentialsRepository>() }

        factory { CountriesRepository(get(), get()) }
        factory<INumbersRepository> { get<NumbersRepository>() }
        factory<IBuyNumberRepository> { get<NumbersRepository>() }

        factory { PriceRepository(get()) }
        factory { IdentityRepository(get(), get(), get(), get(), get()) }
        factory { UserNumbersRepository(get(), get(), get(), get()) }

        factory { PurchaseRepository(get()) }

        // The application is passed first, followed by seven dependencies resolved by type.
        factory { SmsRepository(this.androidApplication(), get(), get(), get(), get(), get(), get(), get()) }

        factory { DynamicLinkRepository(this.androidApplication(), get(), get(), get()) }
    }
