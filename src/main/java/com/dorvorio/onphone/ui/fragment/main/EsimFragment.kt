/*
 * Shows the eSIM data plan screen by binding EsimViewModel into a data-bound layout and wiring its
 * LiveData and flows to the views. onCreateView builds the binding. onViewCreated then logs a
 * screen-shown event, arms the action button, collects view-model events and UI state through
 * collector objects that receive this fragment, and toggles the progress bar and empty content
 * while loading. The nested handler turns a bottom-sheet choice into navigation, a plan selection
 * or an alert dialog. The binding and any dialog are released in onDestroyView, so code reaching
 * them must tolerate null.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.databinding.DialogButtonBinding
import com.dorvorio.onphone.databinding.EsimBinding
import com.dorvorio.onphone.domain.analytic.event.ScreenShown
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.delegate.SupportNavigation
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.FixedPaddingInsetsListener
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.viewmodel.esim.EsimViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EsimFragment : BaseFragment() {

    internal val viewModel by viewModel<EsimViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView, which is why later code reaches it
     * through safe calls.
     */
    internal var binding: EsimBinding? = null
    /**
     * Kept on the fragment so onDestroyView can dismiss a dialog opened from the bottom sheet.
     */
    internal var alertDialog: AlertDialog? = null
    internal val analyticTracker by inject<AnalyticTracker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the layout the view model and the view's lifecycle owner lets its binding
        // expressions observe LiveData only while the view exists.
        binding = EsimBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@EsimFragment.viewModel
            lifecycleOwner = this@EsimFragment.viewLifecycleOwner
        }
        // The assignment just above guarantees a value here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing the dialog here stops it from outliving the view it was opened over.
        binding = null
        alertDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticTracker.log(ScreenShown("esim_data_plan_screen_shown"))
        observeViewModel(viewModel)
        // Repeated taps within 3000 ms are throttled; this path passes null to selectPlan, whereas
        // the bottom sheet passes the plan's id.
        binding?.actionButton?.setTimeoutClickListener(3000L) {
            viewModel.selectPlan(
                null
            )
        }
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope, EsimStateCollector(this))
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding?.headerBinding?.progressBar?.visibility =
                if (isLoading) View.VISIBLE else View.GONE
            // Content shows only when not loading and the list has no adapter or no items. With
            // isLoading false and 0 items it is VISIBLE; with 5 items it is GONE; with isLoading
            // true it is GONE.
            binding?.contentFrame?.visibility = if (isLoading) View.GONE else {
                if (binding?.recyclerView?.adapter == null || binding?.recyclerView?.adapter?.itemCount == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
        viewModel.uiState.collectIn(viewLifecycleOwner.lifecycleScope, EsimStatusCollector(this))
        SupportNavigation().observeSupportState(
            viewLifecycleOwner,
            viewModel,
            navController
        )
        // The view's padding is read once here, so the listener always starts from the padding the
        // layout declared.
        FixedPaddingInsetsListener(view.paddingTop, view.paddingBottom)
            .let { listener -> ViewCompat.setOnApplyWindowInsetsListener(view, listener) }
    }

    // Handles the option picked in the plan's bottom sheet.
    internal class NavigationOptionHandler(
        private val dialog: BottomSheetOptionsDialog,
        private val options: List<BottomSheetOptionsDialog.Option>,
        private val firstOption: BottomSheetOptionsDialog.Option,
        private val viewState: EsimViewModel.UiEvent,
        private val secondOption: BottomSheetOptionsDialog.Option,
        private val fragment: EsimFragment,
        private val thirdOption: BottomSheetOptionsDialog.Option,
        private val fourthOption: BottomSheetOptionsDialog.Option,
        private val fifthOption: BottomSheetOptionsDialog.Option,
        private val binding: DialogButtonBinding,
    ) : (Int) -> Unit {

        /**
         * Implementing (Int) -> Unit lets this object serve as the dialog's selection callback.
         * The sheet is dismissed before any action, and each branch matches the selected index
         * against the option's position in options.
         */
        override fun invoke(selectedIndex: Int) {
            dialog.dismiss()
            when (selectedIndex) {
                // viewState must be an EditClick here, or the cast throws a ClassCastException; a
                // null planName becomes an empty string for the rename screen.
                options.indexOf(firstOption) -> {
                    val planName = (
                            viewState as EsimViewModel.UiEvent.EditClick
                            ).planName
                        ?: ""
                    val action =
                        AppNavDirections.RenameEsimAction(
                            planName,
                            viewState.planId
                        )
                    navigateSafely(dialog.navController, action)
                }

                options.indexOf(secondOption) -> {
                    // The plan id is stored in the repository before the select-plan screen opens
                    // with the flag set to true.
                    fragment.viewModel.esimRepository.selectedEsimId =
                        (viewState as EsimViewModel.UiEvent.EditClick).planId
                    val action =
                        AppNavDirections.EsimSelectPlanAction(
                            viewState.countryCode,
                            true,
                            viewState.planId
                        )
                    navigateSafely(dialog.navController, action)
                }

                else -> when (selectedIndex) {
                    options.indexOf(thirdOption) ->
                        fragment.viewModel.selectPlan(
                            (viewState as EsimViewModel.UiEvent.EditClick).planId
                        )

                    options.indexOf(fourthOption) -> {
                        val editClick = viewState as EsimViewModel.UiEvent.EditClick
                        val action =
                            AppNavDirections.AutoRenewalAction(
                                editClick.planId,
                                editClick.autoRenewEnabled,
                                editClick.autoRenewalSize,
                            )
                        navigateSafely(dialog.navController, action)
                    }

                    options.indexOf(fifthOption) -> {
                        // Assigning the dialog to the fragment field lets onDestroyView dismiss it
                        // later.
                        fragment.alertDialog = AlertDialog.Builder(fragment.requireContext())
                            .setView(binding.rootLayout)
                            .create()
                        fragment.alertDialog?.show()
                    }
                }
            }
        }
    }
}
