/*
 * Koin alias definition that answers IMessageRepository requests with the scope's SmsRepository.
 * The dialogue and support message definitions resolve that same key.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MessageRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = MessageRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return scope.get<SmsRepository>()
    }
}
