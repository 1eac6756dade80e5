/*
 * Assembles a DialogueViewModel for Koin from two caller-passed strings, the Android application,
 * a state flow picked out by a named qualifier and thirteen unqualified scope lookups. invoke
 * copies both strings out of the parameters into locals first, then passes everything to the
 * constructor by position. scope.androidApplication() needs Koin to have been started with an
 * Android context.
 */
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
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object DialogueViewModelCreator : Function2<Scope, ParametersHolder, DialogueViewModel> {
    /**
     * Callers must pass at least two parameters. Index 0 and index 1 are both String, so swapping
     * them at the call site still compiles and silently swaps the values the view model receives.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DialogueViewModel {
        // The passed parameters are read before any dependency is resolved.
        val firstArgument = parameters.elementAt<String>(0, String::class)
        // firstArgument becomes the sixth constructor argument and secondArgument the seventh,
        // after UpdateMessages and before the state flow.
        val secondArgument = parameters.elementAt<String>(1, String::class)
        // The MutableStateFlow lookup is the only one here whose third argument is not null: it is
        // keyed by "current_opened_dialogue". The flow's element type is erased, so the String is
        // not checked at creation.
        return DialogueViewModel(
            scope.get<FlowMessages>(),
            scope.get<BadgeRepository>(),
            scope.androidApplication(),
            scope.get<Sms>(),
            scope.get<UpdateMessages>(),
            firstArgument,
            secondArgument,
            scope.get<MutableStateFlow<String>>(named("current_opened_dialogue")),
            scope.get<AppPrefs>(),
            scope.get<RemoveMessagesBadgeCount>(),
            scope.get<FlowSelectedNumbers>(),
            scope.get<GetDialogues>(),
            scope.get<AnalyticTracker>(),
            scope.get<ShouldShowInvite>(),
            scope.get<CallsDelegateImpl>(),
            scope.get<RemoveCallsBadgeCount>(),
            scope.get<DevLogs>()
        )
    }
}
