/*
 * Builds an UpdateMessages use case backed by an IMessageRepository looked up in the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.usecase.UpdateMessages
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateMessagesFactory: Function2<Scope, ParametersHolder, UpdateMessages> {
    /**
     * Each invocation returns a new UpdateMessages, and resolution fails without an
     * IMessageRepository definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): UpdateMessages =
        UpdateMessages(
            scope.get<IMessageRepository>(),
        )
}
