package com.dorvorio.onphone.ui.delegate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportEventSource
import com.melbevex.sdk.internal.messaging.l

class SupportNavigation {
    fun observeSupportState(
        owner: LifecycleOwner, viewModel: EsimSupportEventSource, navigator: NavController
    ) {
        // Collection is tied to the owner's lifecycleScope, so it stops when that scope is
        // cancelled.
        viewModel.getEsimSupportEvents().collectIn(owner.lifecycleScope) { event ->
            when (event) {
                // Each event is passed to l.x with the navigator and its own destination id; with
                // the support agreed, the eSIM screen is the data plans, as the agreeing sheet opens.
                EsimSupportDelegateImpl.NavigationEvent.EsimScreen -> l.x(
                    navigator, R.id.action_global_to_esimDataPlanFragment
                )

                EsimSupportDelegateImpl.NavigationEvent.SupportScreen -> l.x(
                    navigator, R.id.esimSupportDialog
                )
            }
        }
    }
}
