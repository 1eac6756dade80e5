/*
 * Hosts the Compose promo codes screen inside a fragment and turns the view model's events into
 * navigation. The view model is scoped to this fragment and is passed to the screen. Once the view
 * exists, its events are collected in the view's lifecycle scope. Back pops the screen, and
 * TopUpBalance follows a fixed navigation action.
 */
package com.dorvorio.onphone.ui.fragment.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.screen.profile.promocode.PromoCodesScreen
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.profile.PromoCodesViewModel
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoCodesFragment: BaseFragment() {

    private val viewModel: PromoCodesViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        OnPhoneTheme(false, false) {
            PromoCodesScreen(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)
        // Tied to the view's lifecycle scope, so no events are handled after the view is
        // destroyed.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope, object : FlowCollector<PromoCodesViewModel.PromoCodesEvent> {
            override suspend fun emit(value: PromoCodesViewModel.PromoCodesEvent) {
                when (value) {
                    PromoCodesViewModel.PromoCodesEvent.Back -> navigateBack()
                    PromoCodesViewModel.PromoCodesEvent.TopUpBalance -> {
                        // Passes no arguments to the destination.
                        navController().navigateSafely(R.id.action_promo_codes_fragment_to_action_buy_new_number_on4_selection, null)
                    }
                }
            }
        })
    }

}
