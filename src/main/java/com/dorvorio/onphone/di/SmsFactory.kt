/*
 * Produces an Sms use case for Koin, wired to the IMessageRepository that the calling scope
 * resolves.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.usecase.Sms

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmsFactory : (Scope, ParametersHolder) -> Sms {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Sms {
        // Koin throws at this point if no IMessageRepository binding is visible from the scope.
        return Sms(messagesRepository = scope.get<IMessageRepository>())
    }
}
