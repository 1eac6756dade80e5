/*
 * Builds a FlowMessages use case backed by an IMessageRepository that is resolved from the Koin
 * scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.usecase.FlowMessages
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FlowMessagesFactory: Function2<Scope, ParametersHolder, FlowMessages> {
    /**
     * Each call constructs a new FlowMessages, and resolution fails without an IMessageRepository
     * definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FlowMessages =
        FlowMessages(
            scope.get<IMessageRepository>(),
        )
}
