/*
 * Registers every domain use case with the Koin dependency container, so other classes can ask for
 * them by type instead of building them. Each entry is a factory, so every request builds a fresh
 * instance. Each get() inside a constructor call is looked up in the container by the type of the
 * matching parameter. Nothing here holds state of its own; any sharing comes only from how the
 * resolved dependencies are registered in other modules, and those must be declared in some loaded
 * module or the lookup throws when the use case is first requested.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.BuyOnboardingNumberUseCase
import com.dorvorio.onphone.domain.usecase.GetIncomingMessagesBadges
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.domain.usecase.AutoFillDataUseCase
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.CheckFailedNumberRequestUseCase
import com.dorvorio.onphone.domain.usecase.CheckIfNeedBuyNumber
import com.dorvorio.onphone.domain.usecase.CreateAddress
import com.dorvorio.onphone.domain.usecase.CreateEndUser
import com.dorvorio.onphone.domain.usecase.DeleteContact
import com.dorvorio.onphone.domain.usecase.DeletePurchaseRequest
import com.dorvorio.onphone.domain.usecase.DeleteUser
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.DisconnectProfile
import com.dorvorio.onphone.domain.usecase.FlowContacts
import com.dorvorio.onphone.domain.usecase.FlowMessages
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetAddresses
import com.dorvorio.onphone.domain.usecase.GetAvailableCountries
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetCreditsHistory
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetEndUsers
import com.dorvorio.onphone.domain.usecase.GetEsimPlanPrices
import com.dorvorio.onphone.domain.usecase.GetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetLastSupportMessage
import com.dorvorio.onphone.domain.usecase.GetMessages
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountByNumber
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountForNumbers
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.GetPricing
import com.dorvorio.onphone.domain.usecase.GetPurchasesRequestsTariffs
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.domain.usecase.GetRegulation
import com.dorvorio.onphone.domain.usecase.GetRegulationBundles
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.domain.usecase.GetSelectedNumberCanVoice
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.IsNeedBundleRegulation
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled
import com.dorvorio.onphone.domain.usecase.LogOut
import com.dorvorio.onphone.domain.usecase.NumberForRecentsSelection
import com.dorvorio.onphone.domain.usecase.NumberForSmsSelection
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.domain.usecase.RecentsList
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount
import com.dorvorio.onphone.domain.usecase.RemoveMessagesBadgeCount
import com.dorvorio.onphone.domain.usecase.RemoveMessagesSupportBadgeCount
import com.dorvorio.onphone.domain.usecase.RenameEsimName
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.domain.usecase.SaveMessage
import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount
import com.dorvorio.onphone.domain.usecase.SaveSupportMessage
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.domain.usecase.SetAutoReply
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import com.dorvorio.onphone.domain.usecase.ShouldShowInvite
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForNumber
import com.dorvorio.onphone.domain.usecase.ShouldShowRewardUseCase
import com.dorvorio.onphone.domain.usecase.SignIn
import com.dorvorio.onphone.domain.usecase.SignInWithCaptcha
import com.dorvorio.onphone.domain.usecase.SignInWithGoogle
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.domain.usecase.SignUpWithCaptcha
import com.dorvorio.onphone.domain.usecase.SignUpWithGoogle
import com.dorvorio.onphone.domain.usecase.ScheduledSms
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.domain.usecase.TranslateUseCase
import com.dorvorio.onphone.domain.usecase.ToggleAutoRenew
import com.dorvorio.onphone.domain.usecase.ToggleCallForwarding
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.domain.usecase.UpdateAutoRenewal
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.domain.usecase.UpdateMessages
import com.dorvorio.onphone.domain.usecase.UpdateTokenUseCase
import com.dorvorio.onphone.domain.usecase.UpdateUserInfo
import com.dorvorio.onphone.domain.usecase.UpdateUserNumberName
import com.dorvorio.onphone.domain.usecase.UploadDocs
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCase
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCaseImpl

import org.koin.dsl.module
import com.dorvorio.onphone.domain.usecase.ai.TextToSpeechUseCase

/**
 * A top-level val that only describes definitions; none of the lambdas below run until something
 * asks the container for that type.
 */
val useCaseModule = module {
  // The six get() calls are resolved one per constructor parameter, in order, each by that
  // parameter's type; two parameters of the same type both receive whatever single definition that
  // type maps to. Because this is a factory, injecting it into two places builds two instances and
  // runs all six lookups twice.
  factory { BuyOnboardingNumberUseCase(get(), get(), get(), get(), get(), get()) }
  factory { GetIncomingMessagesBadges(get()) }
  factory {
    UpdateTokenUseCase(get(), get(), get())
  }
    factory {
        SignUpWithCaptcha(get(), get())
    }
    factory {
        SignInWithCaptcha(get(), get())
    }
    factory {
        SignUp(get(), get(), get())
    }
    factory {
        SignIn(get(), get())
    }
    // The number of get() calls must match the constructor's parameters. Adding a parameter
    // without a default and no get() here fails to compile, while a get() for a type no module
    // declares compiles but fails when the use case is first requested.
    factory {
        ActivateWithPhone(get(), get(), get(), get(), get(), get())
    }
    factory {
        SignUpWithGoogle(get(), get(), get(), get())
    }
    factory {
        SignInWithGoogle(get())
    }
    // No entry here is a single, so two classes that each receive this use case hold separate
    // objects, and a field kept inside one instance is not seen by the other.
    factory {
        LogOut(get(), get(), get(), get(), get(), get())
    }
    factory {
        GetAvailableCountries(get(), get(), get())
    }
    factory {
        GetNumbers(get(), get())
    }
    factory {
        GetPrices(get())
    }
    factory {
        GetIdentity(get())
    }
    factory {
        UpdateIdentity(get())
    }
    factory {
        IdentityFlow(get())
    }
    factory {
        BuyNumber(get())
    }
    factory {
        GetUserNumbers(get())
    }
    factory {
        SendPurchase(get(), get())
    }
    factory {
        ObserveUserNumbers(get())
    }
    factory {
        FlowSelectedNumbers(get())
    }
    factory {
        GetSelectedNumber(get())
    }
    factory {
        SetNewSelection(get())
    }
    factory {
        GetSelectedNumberCanVoice(get())
    }
    factory {
        NumberForSmsSelection(get())
    }
    factory {
        GetDialogues(get(), get())
    }
    factory {
        UpdateUserInfo(get())
    }
    factory {
        DeleteUser(get())
    }
    factory {
        DisconnectProfile(get())
    }
    factory {
        GetMessages(get())
    }
    factory {
        SaveMessage(get())
    }
    factory {
        UpdateMessages(get())
    }
    factory {
        FlowMessages(get())
    }
    factory {
        RecentsList(get())
    }
    factory {
        NumberForRecentsSelection(get())
    }
    factory {
        GetRecordPath(get())
    }
    // Order among these entries does not matter, because each get() runs when the use case is
    // built rather than when the module is read. A use case may therefore depend on a type
    // declared further down or in another module.
    factory {
        CheckFailedNumberRequestUseCase(get(), get(), get())
    }
    factory {
        ToggleCallRec(get())
    }
    factory {
        SaveContact(get())
    }
    factory {
        FlowContacts(get())
    }
    factory {
        GetContactFromNumber(get())
    }
    factory {
        DeleteContact(get())
    }
    factory {
        GetCreditsHistory(get())
    }
    factory {
        GetEsimPlanPrices(get())
    }
    factory {
        RenameEsimName(get())
    }
    factory {
        UpdateAutoRenewal(get())
    }
    factory {
        GetSdkTokenUseCase(get())
    }
    factory {
        GetPricing(get())
    }
    factory {
        Sms(get())
    }
    // Two lookups, each typed by its own constructor parameter, so swapping the parameter order in
    // the class needs no edit here.
    factory {
        GetSubscriptionalNumber(get(), get())
    }
    factory {
        CheckIfNeedBuyNumber(get(), get())
    }
    factory {
        GetRegulation(get())
    }
    factory {
        ShouldShowRewardUseCase(get(), get())
    }
    factory {
        ShouldShowInvite(get(), get())
    }
    factory {
        CreateEndUser(get())
    }
    factory {
        GetEndUsers(get())
    }
    factory {
        CreateAddress(get())
    }
    factory {
        UploadDocs(get())
    }
    factory {
        GetUserNumbersPurchaseRequests(get())
    }
    factory {
        GetPurchasesRequestsTariffs(get())
    }
    factory {
        GetOutgoingPrice(get())
    }
    factory {
        ToggleAutoRenew(get())
    }
    factory {
        DeleteUserNumber(get())
    }
    factory {
        GetAddresses(get())
    }
    factory {
        DeletePurchaseRequest(get())
    }
    factory {
        UpdateUserNumberName(get())
    }
    factory {
        FlowUserNumber(get())
    }
    factory {
        ToggleCallForwarding(get())
    }
    factory {
        SetUpVoiceMail(get())
    }
    factory {
        SetAutoReply(get())
    }
    factory {
        GetLastSupportMessage(get())
    }
    factory {
        GetMessagesBadgeCountByNumber(get())
    }
    factory { GetMessagesBadgeCountForNumbers(get()) }
    factory {
        SaveMessagesBadgeCount(get())
    }
    factory {
        RemoveMessagesBadgeCount(get(), get())
    }
    factory {
        RemoveMessagesSupportBadgeCount(get())
    }
    factory {
        SaveSupportMessage(get())
    }
    factory {
        SupportChat(get())
    }
    // A one-line layout registers exactly like the multi-line entries; brace style has no effect
    // on the definition.
    factory { ScheduledSms(get(), get()) }
    factory { TranslateUseCase(get()) }
    factory {
        Blacklist(get(), get())
    }
    factory {
        AutoFillDataUseCase(get())
    }
    factory {
        IsNeedBundleRegulation(get())
    }
    factory {
        GetRegulationBundles(get())
    }
    factory {
        IsVideoCallsEnabled(get())
    }
    factory {
        SetFailedNumberPurchaseRequest(get())
    }
    factory {
        GetFailedNumberPurchaseRequest(get())
    }
    factory {
        StartVideoCall(get())
    }
    factory {
        GetVideoCallToken(get())
    }
    // This and the next entry both take three dependencies, but each get() is typed by its own
    // constructor, so the two lists need not resolve to the same types.
    factory {
        ShouldShowNotSupportSmsForCountry(get(), get(), get())
    }
    factory {
        ShouldShowNotSupportSmsForNumber(get(), get(), get())
    }
    factory {
        RemoveCallsBadgeCount(get())
    }
    // The type argument makes the definition answer requests for the interface. Without it, the
    // entry would be registered only under the Impl class, and a request for DataAndStorageUseCase
    // would fail to resolve.
    factory<DataAndStorageUseCase> {
        // The interface comes from the dataAndStorage subpackage and is built by its Impl there.
        // Its single get() must match the Impl's constructor just like the entries above.
        DataAndStorageUseCaseImpl(get())
    }
    // Referenced by its fully qualified name with no import, so moving the class to another
    // package means editing this name here.
    factory { com.dorvorio.onphone.domain.usecase.GetPromoCodes(get()) }

    factory { TextToSpeechUseCase(get(), get()) }
    // Only the first argument comes from the container. The second is a FileRepository constructed
    // right here from the container's Context, so each new use case instance gets its own
    // repository object, and that repository cannot be obtained elsewhere through get(). The
    // explicit type argument fetches the Context definition directly; if no Context is declared,
    // building this use case throws.
    factory { com.dorvorio.onphone.domain.usecase.ai.VoiceCloningUseCase(get(), com.dorvorio.onphone.data.repository.FileRepository(get<android.content.Context>())) }
    factory { com.dorvorio.onphone.domain.usecase.BlockNumberUseCase(get()) }
    factory { com.dorvorio.onphone.domain.usecase.GetCallerNameUseCase(get()) }
    // Named through the unnamed package by its full path. As with the other fully qualified
    // entries, that path is the only thing tying this definition to the class.
    factory { unnamed.DeleteCallUseCase(get()) }
    factory { unnamed.RemoveCallUseCase(get(), get()) }
    // Last entry; a definition added after it joins the same module and needs nothing else here,
    // as long as each parameter's type is declared in a loaded module.
    factory { com.dorvorio.onphone.domain.usecase.ai.SendAiMessageUseCase(get()) }
}
