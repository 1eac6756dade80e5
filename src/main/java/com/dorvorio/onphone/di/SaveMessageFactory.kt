/*
 * Builds a SaveMessage use case whose only dependency, an IMessageRepository, is looked up in the
 * Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.usecase.SaveMessage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveMessageFactory: Function2<Scope, ParametersHolder, SaveMessage> {
    /**
     * Each call constructs a new SaveMessage, and resolution fails when IMessageRepository cannot
     * be found.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SaveMessage =
        SaveMessage(
            scope.get<IMessageRepository>(),
        )
}
