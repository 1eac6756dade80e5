/*
 * Builds a SelectDocumentBundleViewModel from two caller-passed values, a list at index 0 and
 * BuyNumberArguments at index 1, plus three scope lookups.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetAddresses
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.viewmodel.SelectDocumentBundleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectDocumentBundleViewModelCreator :
    Function2<Scope, ParametersHolder, SelectDocumentBundleViewModel> {
    /**
     * Both parameters are read before any lookup. The BuyNumberArguments cast fails with
     * ClassCastException if parameter 1 holds any other type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectDocumentBundleViewModel =
        SelectDocumentBundleViewModel(
            // The element type is erased at runtime; List<Nothing> fits any element type.
            parameters.a(0, List::class) as List<Nothing>,
            parameters.a(1, BuyNumberArguments::class) as BuyNumberArguments,
            scope.get<BuyNumber>(),
            scope.get<GetSubscriptionalNumber>(),
            scope.get<GetAddresses>()
        )
}
