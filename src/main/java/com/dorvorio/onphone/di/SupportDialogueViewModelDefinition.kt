package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.usecase.RemoveMessagesSupportBadgeCount
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel
import com.google.mlkit.vision.barcode.internal.f
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SupportDialogueViewModelDefinition : (Scope, ParametersHolder) -> SupportDialogueViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SupportDialogueViewModel {
        // No caller parameters are read. The flow is requested by raw MutableStateFlow class, so
        // its element type is unchecked here. The registration under that qualifier must match
        // what the view model expects.
        return SupportDialogueViewModel(
            application = f.d(scope),
            supportChat = scope.b(null, SupportChat::class, null),
            // flow registered under the "current_opened_dialogue" qualifier
            currentOpenNumberId = scope.b(null, MutableStateFlow::class, f.z0("current_opened_dialogue")),
            removeMessagesSupportBadgeCount = scope.b(null, RemoveMessagesSupportBadgeCount::class, null),
            numbersRepository = scope.b(null, NumbersRepository::class, null)
        )
    }
}
