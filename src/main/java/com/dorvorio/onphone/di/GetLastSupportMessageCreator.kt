/*
 * Creates GetLastSupportMessage for Koin by resolving its ISupportMessagesRepository from the
 * given scope; the parameters argument is unused.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.usecase.GetLastSupportMessage
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLastSupportMessageCreator : Lambda<GetLastSupportMessage>(2), Function2<Scope, ParametersHolder, GetLastSupportMessage> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): GetLastSupportMessage {
        // Passes the repository by position as the only constructor argument, so the constructor
        // must keep taking exactly this one dependency.
        return GetLastSupportMessage(
            singleInstanceFactory.get<ISupportMessagesRepository>()
        )
    }
}
