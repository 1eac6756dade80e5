/*
 * Koin alias definition that returns the scope's SmsRepository for ISupportMessagesRepository. It
 * builds nothing, so its lifetime follows the SmsRepository binding.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SupportMessagesRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = SupportMessagesRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Unlike the dialogues definition, this makes no cast, so the interface is not checked at
        // this point.
        return scope.get<SmsRepository>()
    }
}
