package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.usecase.GetEndUsers
import com.dorvorio.onphone.domain.usecase.GetRegulationBundles
import com.dorvorio.onphone.viewmodel.ChooseEndUserViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

object ChooseEndUserViewModelCreator : Function2<Scope, a_2, ChooseEndUserViewModel> {
    /**
     * Position 0 must hold a BuyNumberArguments. Arguments run left to right, so a wrong type
     * throws ClassCastException before either use case is requested.
     */
    override fun invoke(p1: Scope, p2: a_2): ChooseEndUserViewModel = ChooseEndUserViewModel(
        p2.a(0, BuyNumberArguments::class) as BuyNumberArguments,
        p1.b(null, GetRegulationBundles::class, null) as GetRegulationBundles,
        p1.b(null, GetEndUsers::class, null) as GetEndUsers
    )
}
