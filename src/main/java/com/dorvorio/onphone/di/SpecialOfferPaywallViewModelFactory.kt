/*
 * Koin definition that builds a SpecialOfferPaywallViewModel whose only dependency,
 * billingRepository, comes from the container.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.SpecialOfferPaywallViewModel
import org.koin.core.definition.Definition

val specialOfferPaywallViewModelFactory: Definition<SpecialOfferPaywallViewModel> = {
    SpecialOfferPaywallViewModel(
        billingRepository = get()
    )
}
