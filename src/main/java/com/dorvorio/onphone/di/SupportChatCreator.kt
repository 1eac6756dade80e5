/*
 * Creates SupportChat for Koin by pulling an ISupportMessagesRepository from the given scope and
 * passing it as the only constructor argument.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.usecase.SupportChat
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SupportChatCreator : Lambda<SupportChat>(2), Function2<Scope, ParametersHolder, SupportChat> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): SupportChat {
        // Nothing from ParametersHolder is used, so SupportChat cannot be set up per request
        // through Koin parameters.
        return SupportChat(
            singleInstanceFactory.get<ISupportMessagesRepository>()
        )
    }
}
