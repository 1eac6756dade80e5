/*
 * Builds a GetMessages use case backed by an IMessageRepository resolved from the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.usecase.GetMessages
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMessagesFactory: Function2<Scope, ParametersHolder, GetMessages> {
    /**
     * Each invocation returns a new GetMessages, and resolution fails when IMessageRepository has
     * no definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetMessages =
        GetMessages(
            scope.get<IMessageRepository>(),
        )
}
