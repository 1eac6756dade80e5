/*
 * Builds AutoReplyEditViewModel for Koin from five caller parameters read by position, plus the
 * SetAutoReply use case resolved from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.domain.usecase.SetAutoReply
import com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AutoReplyEditViewModelDefinition : (Scope, ParametersHolder) -> AutoReplyEditViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AutoReplyEditViewModel {
        // Positions 0, 3 and 4 are all Strings, so replyId, keyword and replyText map strictly by
        // order, and the caller's sequence must match.
        return AutoReplyEditViewModel(
            replyId = parameters.elementAt(0, String::class),
            autoReplyType = parameters.elementAt(1, AutoReplyType::class),
            mode = parameters.elementAt(2, AutoReplyMode::class),
            keyword = parameters.elementAt(3, String::class),
            replyText = parameters.elementAt(4, String::class),
            setAutoReplyUseCase = scope.get<SetAutoReply>()
        )
    }
}
