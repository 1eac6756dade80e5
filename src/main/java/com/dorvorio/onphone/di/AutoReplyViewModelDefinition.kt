package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.SetAutoReply
import com.dorvorio.onphone.viewmodel.AutoReplyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AutoReplyViewModelDefinition : (Scope, ParametersHolder) -> AutoReplyViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AutoReplyViewModel {
        // Parameter order is numberId, number (both String), then autoReplyType
        // (AutoReplyType). A caller can swap the two Strings without any error.
        return AutoReplyViewModel(
            numberId = parameters.elementAt(0, String::class),
            number = parameters.elementAt(1, String::class),
            autoReplyType = parameters.elementAt(2, AutoReplyType::class),
            flowUserNumber = scope.get<FlowUserNumber>(),
            setAutoReply = scope.get<SetAutoReply>()
        )
    }
}
