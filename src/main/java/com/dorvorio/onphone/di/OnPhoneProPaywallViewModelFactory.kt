/*
 * Koin definition that builds an OnPhoneProPaywallViewModel from two container lookups,
 * billingRepository and getIdentity.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.OnPhoneProPaywallViewModel
import org.koin.core.definition.Definition

val oppPhoneProPaywallViewModelFactory: Definition<OnPhoneProPaywallViewModel> = {
    OnPhoneProPaywallViewModel(
        billingRepository = get(),
        getIdentity = get()
    )
}
