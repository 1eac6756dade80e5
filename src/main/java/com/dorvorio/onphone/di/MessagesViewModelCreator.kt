package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetLastSupportMessage
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.NumberForSmsSelection
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForNumber
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.MessagesViewModel
import com.google.mlkit.vision.barcode.internal.f
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * The first argument comes from f.d(p1), not from a typed lookup with a cast. Its type is whatever
 * that call returns.
 */
object MessagesViewModelCreator : Function2<Scope, a_2, MessagesViewModel> {
    /**
     * f.d(p1) runs first, since arguments are evaluated left to right. If it throws, none of the
     * nine lookups below are requested. p2 is never read.
     */
    override fun invoke(p1: Scope, p2: a_2): MessagesViewModel = MessagesViewModel(
        f.d(p1),
        p1.b(null, NumberForSmsSelection::class, null) as NumberForSmsSelection,
        p1.b(null, FlowSelectedNumbers::class, null) as FlowSelectedNumbers,
        p1.b(null, GetUserNumbers::class, null) as GetUserNumbers,
        p1.b(null, GetDialogues::class, null) as GetDialogues,
        p1.b(null, GetLastSupportMessage::class, null) as GetLastSupportMessage,
        p1.b(null, BadgeRepository::class, null) as BadgeRepository,
        p1.b(null, ShouldShowNotSupportSmsForNumber::class, null) as ShouldShowNotSupportSmsForNumber,
        p1.b(null, PhoneNumberHelper::class, null) as PhoneNumberHelper,
        p1.b(null, SupportChat::class, null) as SupportChat
    )
}
