/*
 * Registers the app's data repositories with Koin and maps each domain interface onto a concrete
 * repository. Most concrete classes are declared once, often via new(::X), and most interfaces get
 * a second definition that calls get<X>() on the concrete type, so an interface's lifetime follows
 * the concrete definition: interfaces over a single share one object, while interfaces over a
 * factory get a new object on each lookup. A few repositories are built inline, with helpers such
 * as mappers or FileRepository created on each call rather than resolved from the container. No
 * definition runs when the module loads; each runs when it is first looked up.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.App
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.mapper.ScheduledMessageMapper
import com.dorvorio.onphone.data.repository.FileRepository
import com.dorvorio.onphone.data.repository.ScheduledMessageRepository
import com.dorvorio.onphone.data.repository.TranslateRepository
import com.dorvorio.onphone.domain.repository.ITranslateRepository
import com.dorvorio.onphone.domain.repository.sms.IScheduledMessageRepository
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.AuthRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.data.repository.ClearAllRepository
import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.data.repository.CountriesRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.CreditsRepository
import com.dorvorio.onphone.data.repository.DataAndStorageRepository
import com.dorvorio.onphone.data.repository.DynamicLinkRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.data.repository.IdentityRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.PurchaseRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.analytic.NavigationTracker
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.domain.repository.auth.IGoogleSignRepository
import com.dorvorio.onphone.domain.repository.auth.IPhoneActivateRepository
import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.repository.calls.IBlacklistRepo
import com.dorvorio.onphone.domain.repository.calls.ICallsRepository
import com.dorvorio.onphone.domain.repository.calls.IRecordsRepository
import com.dorvorio.onphone.domain.repository.calls.IVideoCallsRepo
import com.dorvorio.onphone.domain.repository.clear.IClearAllRepository
import com.dorvorio.onphone.domain.repository.contacts.EditContactRepo
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.repository.credits.ICreditsRepository
import com.dorvorio.onphone.domain.repository.service.IBuyNumberRepository
import com.dorvorio.onphone.domain.repository.service.ICountriesRepository
import com.dorvorio.onphone.domain.repository.service.INumbersRepository
import com.dorvorio.onphone.domain.repository.service.IPriceRepository
import com.dorvorio.onphone.domain.repository.service.IPurchaseRepository
import com.dorvorio.onphone.domain.repository.sms.IDialoguesRepository
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.new
import org.koin.dsl.module
import com.dorvorio.onphone.data.repository.ai.AskAiRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import unnamed.AiSettings
import unnamed.AiSettingsImpl

/**
 * Koin bindings for the data repositories and the domain interfaces they back.
 */
val repositoryModule = module {
    // single keeps one instance for the Koin container's lifetime. new(::X) resolves every
    // constructor parameter with get(), so each one must have its own binding here or in another
    // loaded module.
    // Remote config is read through the managers module's single, only when first needed.
    single { AppRepository(get(), get(), lazy { get<RemoteConfigManager>() }) }
    // BadgeRepository and BillingRepository are singles, so every consumer sees the same instance
    // and whatever it holds in memory.
    single { new(::BadgeRepository) }
    single { new(::BillingRepository) }
    // AnalyticsRepository is a separate class from AnalyticRepository below; it is written fully
    // qualified because it is not imported, and it takes one resolved dependency.
    single { com.dorvorio.onphone.data.repository.AnalyticsRepository(get()) }
    // PurchaseUseCase is registered here as a single, and its three dependencies are resolved by
    // parameter type.
    single { unnamed.PurchaseUseCase(get(), get(), get()) }
    // The analytics take the application as the App class itself; Koin binds it as Application.
    single { AnalyticRepository(androidApplication() as App, get(), get()) }
    single { new(::NumbersRepository) }
    // These factories only look up the AnalyticRepository single, so all three tracker interfaces
    // return that one object and the factory wrapper never builds a new repository.
    factory<AnalyticTracker> { get<AnalyticRepository>() }
    factory<SubscriptionTracker> { get<AnalyticRepository>() }
    factory<NavigationTracker> { get<AnalyticRepository>() }
    // AuthRepository is a factory, so each interface lookup below builds a separate
    // AuthRepository. Field state is never shared between IPhoneSignRepository and
    // IGoogleSignRepository users.
    factory { new(::AuthRepository) }
    factory<IPhoneActivateRepository> { get<AuthRepository>() }
    factory<IPhoneSignRepository> { get<AuthRepository>() }
    factory<IGoogleSignRepository> { get<AuthRepository>() }
    factory { new(::PermissionRepository) }
    // CredentialsRepository is a factory, so the read and write interfaces each receive their own
    // instance, and anything one instance keeps in fields is not seen through the other.
    factory { new(::CredentialsRepository) }
    factory<IReadCredentialsRepository> { get<CredentialsRepository>() }
    factory<IWriteCredentialsRepository> { get<CredentialsRepository>() }
    // NumbersRepository is a single, so its two interfaces resolve to one shared object.
    factory { new(::CountriesRepository) }
    factory<ICountriesRepository> { get<CountriesRepository>() }
    factory<INumbersRepository> { get<NumbersRepository>() }
    factory<IBuyNumberRepository> { get<NumbersRepository>() }
    factory { new(::PriceRepository) }
    factory<IPriceRepository> { get<PriceRepository>() }
    // IdentityRepository is exposed to callers as IUserRepository, and because it is a factory
    // each lookup builds a new one.
    factory { new(::IdentityRepository) }
    factory<IUserRepository> { get<IdentityRepository>() }
    factory { new(::UserNumbersRepository) }
    factory<IUserNumbersRepository> { get<UserNumbersRepository>() }
    factory { new(::PurchaseRepository) }
    factory<IPurchaseRepository> { get<PurchaseRepository>() }
    factory { new(::SmsRepository) }
    factory { new(::DynamicLinkRepository) }
    // Each of the three SMS interfaces builds its own SmsRepository, because the concrete
    // definition above is a factory.
    factory<IDialoguesRepository> { get<SmsRepository>() }
    factory<IMessageRepository> { get<SmsRepository>() }
    factory<ISupportMessagesRepository> { get<SmsRepository>() }
    // Assembled by hand: the DAO comes from the AppDatabase binding, while ScheduledMessageMapper
    // and FileRepository are constructed fresh on every lookup and are not container objects, so
    // nothing else shares them.
    factory<IScheduledMessageRepository> {
        ScheduledMessageRepository(get(), get<AppDatabase>().scheduledMessageDao(), ScheduledMessageMapper(), FileRepository(androidContext()), get())
    }
    // Registered only under ITranslateRepository, with no definition for the concrete
    // TranslateRepository type, so get<TranslateRepository>() finds nothing in this module.
    factory<ITranslateRepository> { new(::TranslateRepository) }
    single { new(::EsimRepository) }
    single { new(::CallsRepository) }
    // Unlike the factory aliases above, these are singles over the CallsRepository single, so
    // users of calls, records, the blacklist and video calls all hold the same object.
    single<ICallsRepository> { get<CallsRepository>() }
    single<IRecordsRepository> { get<CallsRepository>() }
    single<IBlacklistRepo> { get<CallsRepository>() }
    single<IVideoCallsRepo> { get<CallsRepository>() }
    // ContactRepository is bound straight to ContactRepositoryImpl as a single; it is a different
    // type from ContactsRepo below, which is a factory.
    single<unnamed.ContactRepository> { com.dorvorio.onphone.data.repository.ContactRepositoryImpl(get()) }
    single { new(::RegulationsRepository) }
    factory { new(::ContactsRepo) }
    factory<EditContactRepo> { get<ContactsRepo>() }
    factory<GetContactsRepo> { get<ContactsRepo>() }
    factory { new(::CreditsRepository) }
    // CheckInRepository has no interface binding here, so consumers must request the concrete
    // class.
    factory { new(::CheckInRepository) }
    factory<ICreditsRepository> { get<CreditsRepository>() }
    factory { new(::ClearAllRepository) }
    factory<IClearAllRepository> { get<ClearAllRepository>() }
    factory { new(::DataAndStorageRepository) }
    // AiSettings is a single, so AiSettingsImpl is built once and its one dependency is resolved
    // at that moment.
    single<AiSettings> { AiSettingsImpl(get()) }
    single { new(::AskAiRepository) }
    single { new(::SpeechRepository) }
    // Its five parameters are resolved by declared type when the single is first requested, so the
    // order of definitions in this module does not matter.
    single { com.dorvorio.onphone.data.repository.ai.AiChatRepository(get(), get(), get(), get(), get()) }
    // PromoCodeRepository gets a new PromoCodeMapper each time this factory runs, while its other
    // two parameters come from the container.
    factory<com.dorvorio.onphone.domain.repository.payment.IPromoCodeRepository> { com.dorvorio.onphone.data.repository.PromoCodeRepository(get(), com.dorvorio.onphone.data.mapper.PromoCodeMapper(), get()) }
}
