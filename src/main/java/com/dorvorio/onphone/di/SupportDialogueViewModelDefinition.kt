/*
 * Builds SupportDialogueViewModel entirely from the Koin scope, without reading any caller
 * parameters. It takes the Android application, the support chat and badge-count use cases, the
 * numbers repository and a qualified state flow of String.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.usecase.RemoveMessagesSupportBadgeCount
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SupportDialogueViewModelDefinition : (Scope, ParametersHolder) -> SupportDialogueViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SupportDialogueViewModel {
        // Koin resolves the flow by its erased class MutableStateFlow plus the qualifier, so the
        // String type argument is not checked during the lookup.
        return SupportDialogueViewModel(
            application = scope.androidApplication(),
            supportChat = scope.get<SupportChat>(),
            // flow registered under the "current_opened_dialogue" qualifier
            currentOpenNumberId = scope.get<MutableStateFlow<String>>(named("current_opened_dialogue")),
            removeMessagesSupportBadgeCount = scope.get<RemoveMessagesSupportBadgeCount>(),
            numbersRepository = scope.get<NumbersRepository>()
        )
    }
}
