package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetAddresses
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.viewmodel.SelectDocumentBundleViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

object SelectDocumentBundleViewModelCreator :
    Function2<Scope, a_2, SelectDocumentBundleViewModel> {
    /**
     * Index 0 must be a List and index 1 a BuyNumberArguments. The list's elements are not checked
     * here, so a wrong element type only throws where an element is later read.
     */
    override fun invoke(p1: Scope, p2: a_2): SelectDocumentBundleViewModel =
        SelectDocumentBundleViewModel(
            // The element type is erased at runtime; List<Nothing> fits any element type.
            p2.a(0, List::class) as List<Nothing>,
            p2.a(1, BuyNumberArguments::class) as BuyNumberArguments,
            p1.b(null, BuyNumber::class, null) as BuyNumber,
            p1.b(null, GetSubscriptionalNumber::class, null) as GetSubscriptionalNumber,
            p1.b(null, GetAddresses::class, null) as GetAddresses
        )
}
