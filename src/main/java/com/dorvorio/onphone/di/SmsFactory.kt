package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.usecase.Sms

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Stateless; every call returns a new Sms instance built with an IMessageRepository.
 */
internal object SmsFactory : (Scope, a_2) -> Sms {
    override operator fun invoke(scope: Scope, parameters: a_2): Sms {
        return Sms(repository = scope.b(null, IMessageRepository::class, null))
    }
}
