package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountByNumber
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.domain.usecase.UpdateUserNumberName
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * p2 is unused, so all ten dependencies come from the scope and none from the caller.
 */
object SelectCallNumberViewModelCreator : Function2<Scope, a_2, SelectCallNumberViewModel> {
    /**
     * A resolved value of the wrong type throws ClassCastException here, while the ViewModel is
     * being created, not later when it is used. Every argument comes from a lookup, and a throwing
     * lookup stops the ones after it.
     */
    override fun invoke(p1: Scope, p2: a_2): SelectCallNumberViewModel = SelectCallNumberViewModel(
        p1.b(null, ObserveUserNumbers::class, null) as ObserveUserNumbers,
        p1.b(null, SetNewSelection::class, null) as SetNewSelection,
        p1.b(null, ShouldShowNotSupportSmsForCountry::class, null) as ShouldShowNotSupportSmsForCountry,
        p1.b(null, UpdateUserNumberName::class, null) as UpdateUserNumberName,
        p1.b(null, DeleteUserNumber::class, null) as DeleteUserNumber,
        p1.b(null, AnalyticTracker::class, null) as AnalyticTracker,
        p1.b(null, GetMessagesBadgeCountByNumber::class, null) as GetMessagesBadgeCountByNumber,
        p1.b(null, GetPrices::class, null) as GetPrices,
        p1.b(null, BadgeRepository::class, null) as BadgeRepository,
        p1.b(null, PhoneNumberHelper::class, null) as PhoneNumberHelper
    )
}
