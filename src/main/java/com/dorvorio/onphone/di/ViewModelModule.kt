/*
 * Registers the app's view models and a few delegates and helpers as Koin definitions, so callers
 * can request them from the container. Every entry uses factory, so each request builds a new
 * object, and each get() inside a constructor call is resolved by the type of the parameter at
 * that position. Entries written with a destructured lambda, such as (phoneNumber, authInfo,
 * isRegistration), take values the caller passes with its request, matched by position, and mix
 * them with container lookups. Several entries pass the scope and the caller's parameters to
 * separate definition values, functions or factory objects instead of calling a constructor here.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.viewmodel.AudioCallViewModel
import com.dorvorio.onphone.viewmodel.AuthSelectNumberPaywallSingleViewModel
import com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel
import com.dorvorio.onphone.viewmodel.AutoReplyViewModel
import com.dorvorio.onphone.viewmodel.BlockedNumbersViewModel
import com.dorvorio.onphone.viewmodel.CallForwardingViewModel
import com.dorvorio.onphone.viewmodel.CallWakeUpViewModel
import com.dorvorio.onphone.viewmodel.CallsViewModel
import com.dorvorio.onphone.viewmodel.ChangeEmailViewModel
import com.dorvorio.onphone.viewmodel.CheckInViewModel
import com.dorvorio.onphone.viewmodel.NewCheckInViewModel
import com.dorvorio.onphone.viewmodel.ChooseEndUserViewModel
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.viewmodel.ContactEditViewModel
import com.dorvorio.onphone.viewmodel.ContactViewViewModel
import com.dorvorio.onphone.viewmodel.ContactsViewModel
import com.dorvorio.onphone.viewmodel.DeviceDataAndStorageViewModel
import com.dorvorio.onphone.viewmodel.DialogueViewModel
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.viewmodel.EnterCodeViewModel
import com.dorvorio.onphone.viewmodel.EnterNumberViewModel
import com.dorvorio.onphone.viewmodel.ExpensesViewModel
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.viewmodel.GetNumberViewModel
import com.dorvorio.onphone.viewmodel.GoalsViewModel
import com.dorvorio.onphone.viewmodel.HomeViewModel
import com.dorvorio.onphone.viewmodel.LanguageViewModel
import com.dorvorio.onphone.viewmodel.MainViewModel
import com.dorvorio.onphone.viewmodel.MessagesViewModel
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel
import com.dorvorio.onphone.viewmodel.NewMessageViewModel
import com.dorvorio.onphone.viewmodel.NumberWithoutVerificationViewModel
import com.dorvorio.onphone.viewmodel.OnPhoneProPaywallViewModel
import com.dorvorio.onphone.viewmodel.OtherViewModel
import com.dorvorio.onphone.viewmodel.PricingViewModel
import com.dorvorio.onphone.viewmodel.ProfileViewModel
import com.dorvorio.onphone.viewmodel.QrCodeScanViewModel
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel
import com.dorvorio.onphone.viewmodel.RecentsViewModel
import com.dorvorio.onphone.viewmodel.SharedViewModel
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModel
import com.dorvorio.onphone.viewmodel.SelectContactViewModel
import com.dorvorio.onphone.viewmodel.SelectCountryViewModel
import com.dorvorio.onphone.viewmodel.SelectDocumentBundleViewModel
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel
import com.dorvorio.onphone.viewmodel.SelectNumberForRecordingViewModel
import com.dorvorio.onphone.viewmodel.SelectPriceViewModel
import com.dorvorio.onphone.viewmodel.SelectUSAreaViewModel
import com.dorvorio.onphone.viewmodel.SettingsViewModel
import com.dorvorio.onphone.viewmodel.SpecialOfferPaywallViewModel
import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel
import com.dorvorio.onphone.viewmodel.TabsViewModel
import com.dorvorio.onphone.viewmodel.ToggleCallRecViewModel
import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel
import com.dorvorio.onphone.viewmodel.VerificationMethodViewModel
import com.dorvorio.onphone.viewmodel.VideoCallsViewModel
import com.dorvorio.onphone.viewmodel.VoicemailViewModel
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import com.dorvorio.onphone.viewmodel.esim.AutoRenewalViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimDataPlanViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimDataPlanVersionTwoViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimPlanChangedBottomSheetViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimDetailsViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimSinglePlanViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimViewModel
import com.dorvorio.onphone.viewmodel.esim.RenameEsimViewModel
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import com.dorvorio.onphone.viewmodel.AppStartViewModel
import com.dorvorio.onphone.viewmodel.ItemListViewModel
import com.dorvorio.onphone.viewmodel.SelectSocialNetworkViewModel

import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import unnamed.ReviewCounter

/**
 * Holds every definition below in one module, and it is internal, so only this Gradle module can
 * reference it. Because no entry is a single, no view model or helper from here is shared between
 * two requests.
 */
internal val viewModelModule: Module = org.koin.dsl.module {
    factory {
        // Twelve container lookups. Each get() infers its requested type from the constructor
        // parameter it fills, so two parameters of the same type receive whatever that one
        // definition produces.
        MainViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { ToggleCallRecViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { AppStartViewModel(get(), get(), get(), get()) }
    factory { NumberWithoutVerificationViewModel(get(), get(), get(), get()) }
    factory { VerificationMethodViewModel(get(), get(), get(), get()) }
    // The three values are read from the request's parameters by position, not by name. A request
    // must therefore pass the phone number, then the auth info, which may be null, then the
    // registration flag. A request with fewer values makes this lookup fail before the constructor
    // runs.
    factory { (phoneNumber: String, authInfo: AuthInfo?, isRegistration: Boolean) -> EnterCodeViewModel(phoneNumber, authInfo, isRegistration, get(), get(), get(), get(), get(), get()) }
    factory { SelectUSAreaViewModel(get(), get(), get()) }
    // The country and the sign-up flag come from the caller's parameters, in that order.
    factory { (currentLocale: String, isSignUp: Boolean) ->
        EnterNumberViewModel(currentLocale, isSignUp, get(), get(), get())
    }
    // The scope and the whole parameter holder go to RegulationsSharedViewModelDefinition, so how
    // the caller's values are read is decided there, not here. The registered type is whatever
    // that call returns.
    factory { params -> RegulationsSharedViewModelDefinition(this, params) }
    factory {
        // Three injected arguments. Each needs a matching definition in a loaded module.
        SelectSocialNetworkViewModel(get(), get(), get())
    }
    factory {
        // Twenty-five positional lookups. A change to the constructor's parameter list must be
        // mirrored here one for one.
        RecentsVersionTwoViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    // The recents V2 screen hands its recents view model in as the dialogues' shared view model.
    factory { (sharedViewModel: SharedViewModel) ->
        DialoguesViewModelV2(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), sharedViewModel, get(), get()
        )
    }
    factory {
        // Fifteen positional lookups that must stay aligned with the constructor's parameters.
        RecentsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The cast fixes the type this definition is registered under. Koin takes that type from the
    // lambda's result, so without the cast a request for AuthSelectNumberPaywallSingleViewModel
    // would not find it. If the factory returns another class, the cast throws when the definition
    // is resolved.
    factory { AuthSelectNumberPaywallSingleViewModelFactory(this, it) as AuthSelectNumberPaywallSingleViewModel }
    // Registered under the return type of SelectCountryViewModelDefinition. The scope and the
    // request's parameters are passed through unchanged.
    factory { SelectCountryViewModelDefinition(this, it) }
    factory { SelectNewNumberViewModel(get(), get(), get(), get(), get()) }
    // The number, its type and the provider come from the request in that order. The other three
    // arguments come from the container.
    factory { (number: String, numberType: NumberType, provider: String) -> GetNumberViewModel(number, numberType, provider, get(), get(), get()) }
    // Six positional get() calls must match the constructor's parameter count. Adding or
    // removing a constructor parameter needs the same change here.
    factory {
        CheckInViewModel(get(), get(), get(), get(), get(), get())
    }
    factory { NewCheckInViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { MyNumberSettingsViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // The definition is a value declared elsewhere rather than a lambda here. Its generic type
    // decides what this entry is registered as.
    factory(definition = selectPriceViewModelFactory)
    // Twenty-four arguments. The count must track the constructor exactly, because every get() is
    // positional.
    factory {
        MyNumbersViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The country and its number types come from the caller's parameters, in that order.
    factory { (countryCode: String, types: List<CountryNumberType>) ->
        SelectNumberViewModel(get(), countryCode, types.toSet(), get(), get(), get(), get(), get(), get())
    }
    factory {
        // Six positional lookups, kept in step with the constructor.
        CallForwardingViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Five container lookups and no caller parameters, so any request can build it.
    factory { AutoReplyViewModel(get(), get(), get(), get(), get()) }
    // The reply's id, type, mode, keyword and text come from the caller's parameters, in that
    // order; the id is null for a new reply.
    factory { (replyId: String?, type: AutoReplyType, mode: AutoReplyMode, keyword: String?, replyText: String?) ->
        AutoReplyEditViewModel(replyId, type, mode, keyword, replyText, get())
    }
    // Four container lookups; nothing comes from the request.
    factory { CallWakeUpViewModel(get(), get(), get(), get()) }
    // Four container lookups; nothing comes from the request.
    factory { SelectNumberForRecordingViewModel(get(), get(), get(), get()) }
    // Two positional arguments. Keep the count in step with the constructor when it changes.
    factory {
        SettingsViewModel(get(), get())
    }
    factory { VoicemailViewModel(get(), get(), get(), get(), get()) }
    factory { ChangeEmailViewModel(get()) }
    // Like the other Definition and Creator helpers, this receives the scope and the parameter
    // holder (it), and its result type is what gets registered.
    factory { SupportDialogueViewModelDefinition(this, it) }
    // Registered under DialogueViewModelCreator's result type. The request's parameters reach it
    // unread.
    factory { DialogueViewModelCreator(this, it) }
    // The number id and the other number come from the request. androidApplication() needs an
    // Android context to have been given to Koin at start-up; without one, this lookup fails.
    // ReviewCounter is constructed here from the prefs of the container's AppPrefs, so each
    // dialogue view model gets its own counter object.
    factory { (numberId: String, withNumber: String) ->
        DialogueViewModelV2(
            numberId, withNumber, androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), ReviewCounter(get<AppPrefs>().prefs), get(), get(),
        )
    }
    // Each of these three needs a single container lookup.
    factory { BlockedNumbersViewModel(get()) }
    factory { OtherViewModel(get()) }
    factory { SpecialOfferPaywallViewModel(get()) }
    // The purchase's arguments come from the caller; they are not looked up in the container.
    factory { (buyNumberArguments: BuyNumberArguments) ->
        ChooseEndUserViewModel(buyNumberArguments, get(), get())
    }
    // Five container lookups; nothing comes from the request.
    factory { AudioCallViewModel(get(), get(), get(), get(), get()) }
    factory { HomeViewModel(get(), get(), get(), get(), get()) }
    factory { TabsViewModel(get(), get()) }
    factory {
        // Eleven positional lookups that must match the constructor's parameter list.
        MessagesViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The number id is the only request value and sits second in the constructor, between
    // container lookups.
    factory { (numberId: String) -> LanguageViewModel(get(), numberId, get(), get()) }
    // Also a factory, so each class that injects it gets its own checker rather than a shared one.
    factory { PermissionWallChecker(get(), get()) }
    // As with the price entry, the registered type comes from the definition value's generic type.
    factory(definition = callsDelegateFactoryDefinition)
    factory { ExpensesViewModel(get(), get()) }
    factory { GoalsViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { TopUpBalanceViewModel(get(), get(), get(), get()) }
    // A new ContactViewViewModelFactory is created on every resolution and invoked with the scope
    // and parameters. The cast sets the registered type to ContactViewViewModel.
    factory { params -> ContactViewViewModelFactory().invoke(this, params) as ContactViewViewModel }
    // The contact and the number are read from the request by position, and both are declared
    // nullable.
    factory { (contact: ContactModel?, number: String?) -> ContactEditViewModel(get(), contact, number, get(), get()) }
    // Ten positional lookups.
    factory { CallsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SelectContactViewModel(get()) }
    factory { NewMessageViewModel(get(), get(), get(), get()) }
    factory { ContactsViewModel(get(), get(), get(), get(), get()) }
    // Takes no constructor arguments, so it needs no other definition to be loaded.
    factory { ItemListViewModel() }
    factory { DeviceDataAndStorageViewModel(get(), get(), get()) }
    factory { QrCodeScanViewModel(get(), get()) }
    factory {
        // Ten positional lookups, aligned with the constructor.
        SelectCallNumberViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The eSIM entries below follow the same pattern: positional lookups only, with no caller
    // parameters.
    factory { SelectDocumentBundleViewModel(get(), get(), get(), get(), get()) }
    factory { EsimDetailsViewModel(get(), get(), get(), get()) }
    factory { EsimCountriesViewModel(get(), get(), get()) }
    factory { EsimDataPlanViewModel(get(), get(), get(), get(), get()) }
    factory { EsimSinglePlanViewModel(get(), get(), get()) }
    factory { EsimDataPlanVersionTwoViewModel(get(), get(), get(), get(), get(), get()) }
    factory { EsimPlanChangedBottomSheetViewModel(get(), get(), get()) }
    factory { EsimRegionalPlanViewModel(get(), get()) }
    // Takes no constructor arguments.
    factory { EsimAddToPhoneViewModel() }
    // Registered under the concrete class EsimSupportDelegateImpl, because the lambda returns that
    // type. Requests must ask for that exact class.
    factory { EsimSupportDelegateImpl(get()) }
    factory { AutoRenewalViewModel(get(), get(), get()) }
    factory {
        // Twelve positional lookups that must match the constructor.
        EsimSelectPlanViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { EsimViewModel(get(), get(), get(), get(), get()) }
    factory { ProfileViewModel(get(), get(), get(), get(), get()) }
    factory { VideoCallsViewModel(get(), get(), get()) }
    factory { PricingViewModel(get(), get(), get(), get(), get()) }
    factory { OnPhoneProPaywallViewModel(get(), get()) }
    // Fully qualified class names are used instead of imports. The registered type is still the
    // class itself.
    factory { com.dorvorio.onphone.viewmodel.paywall.StandardPaywallViewModel(get()) }
    factory { com.dorvorio.onphone.viewmodel.profile.PromoCodesViewModel(get()) }
    // The phone and the plan id are taken from the request in that order. The plan id must be an
    // Int.
    factory { (phone: String, planId: Int) -> RenameEsimViewModel(phone, planId, get(), get()) }
    // p.get() reads the next request parameter by the type of the first constructor parameter. A
    // new CallDetailsDelegate is constructed for each view model instead of being looked up.
    factory { p -> com.dorvorio.onphone.viewmodel.CallDetailsViewModel(p.get(), get(), get(), get(), get(), get(), get(), get(), com.dorvorio.onphone.viewmodel.delegate.CallDetailsDelegate()) }
    factory { com.dorvorio.onphone.viewmodel.ai.AiChatViewModel(get(), get(), get(), get()) }
    // AiRepositories is built here from two container lookups rather than resolved as a
    // definition, so each instance wraps fresh lookups.
    factory { com.dorvorio.onphone.viewmodel.ai.AiChatRenameViewModel(unnamed.AiRepositories(get(), get()), get()) }
    // Like AiRepositories above, AiSources is constructed inline from two lookups and fills the
    // middle argument.
    factory { com.dorvorio.onphone.viewmodel.ai.AiHistoryViewModel(get(), unnamed.AiSources(get(), get()), get()) }
    factory { com.dorvorio.onphone.viewmodel.ai.feature.TextToSpeechViewModel(get()) }
    // The explicit type argument makes the second lookup ask for Application rather than a type
    // inferred from the parameter.
    factory { com.dorvorio.onphone.viewmodel.ai.feature.VoiceCloningViewModel(get(), get<android.app.Application>()) }
    // RecognizeRepository is constructed here around one lookup, so each view model has its own
    // repository object.
    factory { com.dorvorio.onphone.viewmodel.ai.RecognizeViewModel(com.dorvorio.onphone.data.repository.ai.RecognizeRepository(get())) }
    // Three nested constructors: a FileRepository built from the container's Context, wrapped in
    // DocumentAttachments, which is passed to the view model. None of the three is shared between
    // requests.
    factory { com.dorvorio.onphone.viewmodel.ai.feature.DocMasterViewModel(com.dorvorio.onphone.viewmodel.ai.feature.DocumentAttachments(com.dorvorio.onphone.data.repository.FileRepository(get<android.content.Context>()))) }
}
