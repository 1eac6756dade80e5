package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.domain.usecase.SetAutoReply
import com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AutoReplyEditViewModelDefinition : (Scope, ParametersHolder) -> AutoReplyEditViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AutoReplyEditViewModel {
        // Five parameters in this order: countryCode, messageCaptionType, messageCaption
        // (AutoReplyMode), phoneNumber, rawMessage. Here phoneNumber sits fourth, after the
        // AutoReplyType and AutoReplyMode values.
        return AutoReplyEditViewModel(
            countryCode = parameters.elementAt(0, String::class),
            messageCaptionType = parameters.elementAt(1, AutoReplyType::class),
            messageCaption = parameters.elementAt(2, AutoReplyMode::class),
            phoneNumber = parameters.elementAt(3, String::class),
            rawMessage = parameters.elementAt(4, String::class),
            setAutoReplyUseCase = scope.get<SetAutoReply>()
        )
    }
}
