/*
 * Builds SaveSupportMessage by resolving an ISupportMessagesRepository from the Koin scope, the
 * same dependency type that the SupportChat and GetLastSupportMessage creators resolve.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.usecase.SaveSupportMessage
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveSupportMessageCreator : Lambda<SaveSupportMessage>(2), Function2<Scope, ParametersHolder, SaveSupportMessage> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): SaveSupportMessage {
        // The lookup is by the interface type, so this use case receives whichever implementation
        // is registered for it.
        return SaveSupportMessage(
            singleInstanceFactory.get<ISupportMessagesRepository>()
        )
    }
}
