/*
 * Provides Koin with a factory for SelectCallNumberViewModel that builds the view model purely
 * from scope lookups, one per constructor argument and in the constructor's order.
 */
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * parameters is unused, so all ten dependencies come from the scope and none from the caller.
 */
object SelectCallNumberViewModelCreator : Function2<Scope, ParametersHolder, SelectCallNumberViewModel> {
    /**
     * A missing definition surfaces only at runtime: Koin throws while resolving that type, and
     * the lookups after it, down to PhoneNumberHelper, are never made. Each invoke constructs a
     * new view model.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectCallNumberViewModel = SelectCallNumberViewModel(
        scope.get<ObserveUserNumbers>(),
        scope.get<SetNewSelection>(),
        scope.get<ShouldShowNotSupportSmsForCountry>(),
        scope.get<UpdateUserNumberName>(),
        scope.get<DeleteUserNumber>(),
        scope.get<AnalyticTracker>(),
        scope.get<GetMessagesBadgeCountByNumber>(),
        scope.get<GetPrices>(),
        scope.get<BadgeRepository>(),
        scope.get<PhoneNumberHelper>()
    )
}
