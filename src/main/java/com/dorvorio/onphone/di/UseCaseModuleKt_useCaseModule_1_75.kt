package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.usecase.SaveSupportMessage
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds SaveSupportMessage on ISupportMessagesRepository.
 */
internal object UseCaseModuleKt_useCaseModule_1_75 : Lambda<SaveSupportMessage>(2), Function2<Scope, a_2, SaveSupportMessage> {
    /**
     * Nothing from the parameters argument is passed to the constructor.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: a_2): SaveSupportMessage {
        return SaveSupportMessage(
            singleInstanceFactory.b<ISupportMessagesRepository>(
                null,
                ISupportMessagesRepository::class,
                null
            )
        )
    }
}
