package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetLastSupportMessage
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.NumberForSmsSelection
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForNumber
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.MessagesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

/**
 * The first argument comes from scope.androidApplication(), not from a typed lookup with a cast. Its type is whatever
 * that call returns.
 */
object MessagesViewModelCreator : Function2<Scope, ParametersHolder, MessagesViewModel> {
    /**
     * scope.androidApplication() runs first, since arguments are evaluated left to right. If it throws, none of the
     * nine lookups below are requested. parameters is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessagesViewModel = MessagesViewModel(
        scope.androidApplication(),
        scope.get<NumberForSmsSelection>(),
        scope.get<FlowSelectedNumbers>(),
        scope.get<GetUserNumbers>(),
        scope.get<GetDialogues>(),
        scope.get<GetLastSupportMessage>(),
        scope.get<BadgeRepository>(),
        scope.get<ShouldShowNotSupportSmsForNumber>(),
        scope.get<PhoneNumberHelper>(),
        scope.get<SupportChat>(),
        scope.get<GetContactsRepo>()
    )
}
