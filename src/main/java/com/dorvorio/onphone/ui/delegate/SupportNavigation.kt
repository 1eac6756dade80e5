package com.dorvorio.onphone.ui.delegate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportEventSource

class SupportNavigation {
    fun observeSupportState(
        owner: LifecycleOwner, viewModel: EsimSupportEventSource, navigator: NavController
    ) {
        // Collection is tied to the owner's lifecycleScope, so it stops when that scope is
        // cancelled.
        viewModel.getEsimSupportEvents().collectIn(owner.lifecycleScope) { event ->
            when (event) {
                // Each event navigates the navigator safely to its own destination id; with
                // the support agreed, the eSIM screen is the data plans, as the agreeing sheet opens.
                EsimSupportDelegateImpl.NavigationEvent.EsimScreen -> navigator.navigateSafely(
                    R.id.action_global_to_esimDataPlanFragment
                )

                EsimSupportDelegateImpl.NavigationEvent.SupportScreen -> navigator.navigateSafely(
                    R.id.esimSupportDialog
                )
            }
        }
    }
}
