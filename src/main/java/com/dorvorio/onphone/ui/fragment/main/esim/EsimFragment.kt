/*
 * Runs the eSIM data-plan screen. onCreateView inflates a data binding wired to the shared
 * EsimViewModel, and onViewCreated connects the rest: it logs the screen event, sets up the action
 * button, collects effects and navigation events, toggles the loading and empty views, binds an
 * EsimDelegate and applies window-inset padding. All of these use viewLifecycleOwner, so they stop
 * when the view is destroyed. The binding is cleared in onDestroyView, so each later access goes
 * through safe calls.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.databinding.FragmentEsimBinding
import com.dorvorio.onphone.domain.analytic.event.ScreenShown
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.delegate.EsimDelegate
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.PaddingInsetsListener
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.setDebouncedClickListener
import com.dorvorio.onphone.viewmodel.esim.EsimViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EsimFragment : BaseFragment() {

    companion object {
        /**
         * Passed as the debounce interval for the action button, so taps closer together than 3
         * seconds are not all forwarded to the view model.
         */
        private const val ACTION_BUTTON_CLICK_DELAY_MS = 3_000L
    }

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it drops the reference to the
     * destroyed view hierarchy.
     */
    private var binding: FragmentEsimBinding? = null
    /**
     * Written by NavigationOptionHandler when the info option opens an alert, which gives the
     * fragment a handle on the dialog it shows.
     */
    var dialog: AlertDialog? = null

    val viewModel: EsimViewModel by viewModel()

    private val analyticTracker: AnalyticTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentEsimBinding.inflate(inflater, container, false)
        with(binding) {
            // Setting the lifecycle owner lets LiveData used in the layout's bindings update while
            // the view is alive.
            viewModel = this@EsimFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticTracker.log(ScreenShown("esim_data_plan_screen_shown"))

        bindViewModel(viewModel)

        // Passes null to selectPlan, while the remove option in NavigationOptionHandler passes a
        // concrete plan id.
        binding?.actionButton?.setDebouncedClickListener(ACTION_BUTTON_CLICK_DELAY_MS) {
            viewModel.selectPlan(null)
        }

        // The effect handler gets this fragment, so it can reach the fragment's viewModel and
        // dialog.
        viewModel.effects.collectIn(viewLifecycleOwner.lifecycleScope, EsimEffectHandler(this))
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding?.emptyState?.loadingView?.isVisible = isLoading
            // Content placeholder is shown only when loading has finished and the list is empty
            binding?.contentView?.isVisible =
                isLoading.not() && (binding?.recyclerView?.adapter?.itemCount ?: 0) == 0
        }
        // Like effects, this collection uses the view's scope, so it stops in onDestroyView and
        // starts again in the next onViewCreated.
        viewModel.navigationEvents.collectIn(
            viewLifecycleOwner.lifecycleScope,
            EsimNavigationHandler(this)
        )

        // A new delegate is created for each view and bound to the view's lifecycle, so rebuilding
        // the view binds a fresh one.
        val esimDelegate = EsimDelegate()
        esimDelegate.bind(
            lifecycleOwner = viewLifecycleOwner,
            viewModel = viewModel,
            navController = navController
        )

        // The layout's own padding is read once here, before any insets are applied, and handed to
        // the listener.
        val paddingTop = view.paddingTop
        val paddingBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view, PaddingInsetsListener(paddingTop, paddingBottom))
    }
}
