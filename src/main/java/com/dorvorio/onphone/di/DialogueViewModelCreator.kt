package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.domain.usecase.FlowMessages
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount
import com.dorvorio.onphone.domain.usecase.RemoveMessagesBadgeCount
import com.dorvorio.onphone.domain.usecase.ShouldShowInvite
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.domain.usecase.UpdateMessages
import com.dorvorio.onphone.viewmodel.DialogueViewModel
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.google.mlkit.vision.barcode.internal.f
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

object DialogueViewModelCreator : Function2<Scope, a_2, DialogueViewModel> {
    /**
     * Positions 0 and 1 both hold Strings, which the constructor takes as its sixth and seventh
     * arguments. Swapping them at the call site goes unnoticed because both have the same type.
     */
    override fun invoke(p1: Scope, p2: a_2): DialogueViewModel {
        // The passed parameters are read before any dependency is resolved.
        val firstArgument = p2.a(0, String::class) as String
        // A null or non-String at position 1 makes this cast throw before any dependency is looked
        // up.
        val secondArgument = p2.a(1, String::class) as String
        // The MutableStateFlow lookup is the only one here whose third argument is not null: it is
        // keyed by "current_opened_dialogue". The flow's element type is erased, so the Boolean is
        // not checked at creation.
        return DialogueViewModel(
            p1.b(null, FlowMessages::class, null) as FlowMessages,
            p1.b(null, BadgeRepository::class, null) as BadgeRepository,
            f.d(p1),
            p1.b(null, Sms::class, null) as Sms,
            p1.b(null, UpdateMessages::class, null) as UpdateMessages,
            firstArgument,
            secondArgument,
            p1.b(null, MutableStateFlow::class, f.z0("current_opened_dialogue")) as MutableStateFlow<Boolean>,
            p1.b(null, AppPrefs::class, null) as AppPrefs,
            p1.b(null, RemoveMessagesBadgeCount::class, null) as RemoveMessagesBadgeCount,
            p1.b(null, FlowSelectedNumbers::class, null) as FlowSelectedNumbers,
            p1.b(null, GetDialogues::class, null) as GetDialogues,
            p1.b(null, AnalyticTracker::class, null) as AnalyticTracker,
            p1.b(null, ShouldShowInvite::class, null) as ShouldShowInvite,
            p1.b(null, CallsDelegateImpl::class, null) as CallsDelegateImpl,
            p1.b(null, RemoveCallsBadgeCount::class, null) as RemoveCallsBadgeCount,
            p1.b(null, DevLogs::class, null) as DevLogs
        )
    }
}
