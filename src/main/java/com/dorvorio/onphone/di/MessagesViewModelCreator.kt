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
 * The first argument comes from p1.androidApplication(), not from a typed lookup with a cast. Its type is whatever
 * that call returns.
 */
object MessagesViewModelCreator : Function2<Scope, ParametersHolder, MessagesViewModel> {
    /**
     * p1.androidApplication() runs first, since arguments are evaluated left to right. If it throws, none of the
     * nine lookups below are requested. p2 is never read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MessagesViewModel = MessagesViewModel(
        p1.androidApplication(),
        p1.get<NumberForSmsSelection>(),
        p1.get<FlowSelectedNumbers>(),
        p1.get<GetUserNumbers>(),
        p1.get<GetDialogues>(),
        p1.get<GetLastSupportMessage>(),
        p1.get<BadgeRepository>(),
        p1.get<ShouldShowNotSupportSmsForNumber>(),
        p1.get<PhoneNumberHelper>(),
        p1.get<SupportChat>(),
        p1.get<GetContactsRepo>()
    )
}
