/*
 * Shows the numbers that can be bought for one country during sign-in, and passes the user's pick
 * on to the paywall. The view model is tied to the auth_select_number_graph back stack entry, so
 * its state, including selectedArea, outlives this fragment's view. onCreateView turns view model
 * state into the progress dialog and the list/empty-state visibility, and it collects purchase
 * events and the area name. onViewCreated sets the title and then installs either a
 * filter-plus-search menu or a plain search, depending on whether serviceName is empty.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.RegionalPlanListBinding
import com.dorvorio.onphone.domain.model.NumbersFilterType
import com.dorvorio.onphone.domain.model.isAny
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.delegate.FilterNumbersConfiguration
import com.dorvorio.onphone.ui.delegate.FilterNumbersDelegate
import com.dorvorio.onphone.ui.delegate.SearchMenuBinder
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class AuthSelectNumberFragment : BaseFragment() {

    override fun shouldShowNavigationIcon(): Boolean = true
    override fun getToolbar(): Toolbar? = binding?.toolbar

    /**
     * isoCode, types and serviceName come from here, and isoCode and types also build the view
     * model through parametersOf.
     */
    private val args by navArgs<AuthSelectNumberFragmentArgs>()
    internal val analyticTracker by inject<AnalyticTracker>()

    // Shared with the other screens of the navigation graph through its back stack entry
    internal val viewModel: SelectNumberViewModel by activityViewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.auth_select_number_graph) },
        parameters = {
            parametersOf(
                args.isoCode,
                args.types.toList(),
            )
        },
    )
    /**
     * Set only between onCreateView and onDestroyView; callbacks reach it with ?. so that late
     * updates after the view is gone do nothing.
     */
    private var binding: RegionalPlanListBinding? = null
    /**
     * The dialog is made by createProgressDialog, and the second lambda is handed to the delegate
     * to dismiss it.
     */
    private val progressDialog by dialogLifecycleDelegate({ createProgressDialog() }) { it.dismiss() }
    /**
     * Stays null when serviceName is not empty, so the filter click handler's ?.show() is then a
     * no-op.
     */
    private var filterDelegate: FilterNumbersDelegate? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // executePendingBindings applies the viewModel and lifecycleOwner bindings at once rather
        // than on the next frame.
        binding = RegionalPlanListBinding.inflate(inflater, container, false).apply {
            viewModel = this@AuthSelectNumberFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            executePendingBindings()
        }

        // Loading only shows the dialog and leaves the list/empty-group visibility as the previous
        // state set it. Idle and NoItems dismiss the dialog and show opposite views.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                SelectNumberViewModel.State.Idle -> {
                    progressDialog.dismiss()
                    binding?.group?.visibility = View.GONE
                    binding?.recyclerView?.visibility = View.VISIBLE
                }
                SelectNumberViewModel.State.Loading -> progressDialog.show()
                SelectNumberViewModel.State.NoItems -> {
                    progressDialog.dismiss()
                    binding?.group?.visibility = View.VISIBLE
                    binding?.recyclerView?.visibility = View.GONE
                }
            }
        }

        // Only NavigateToPurchase is acted on here, and every other event falls through to the
        // empty else branch.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is SelectNumberViewModel.Event.NavigateToPurchase -> {
                    // This screen always builds purchase args with extendNumber = false;
                    // isRegulatedWithDoc is true whenever the regulations match any requirement.
                    val buyNumberArg = buildBuyNumberArgumentsWithDefaults(
                        isVip = event.isSelected,
                        countryCode = event.countryCode,
                        number = event.phoneNumber,
                        numberType = event.numberType,
                        provider = event.provider,
                        regulations = event.regulations,
                        addressRequirements = event.providerParams?.addressRequirements,
                        countryNumberTypes = args.types.toList(),
                        isRegulatedWithDoc = event.regulations.isAny(),
                        extendNumber = false,
                        isRegulated = event.isRegulated,
                        isBundleRequired = event.isPrepaid,
                        tariffs = event.tariffs,
                    )
                    // The paywall receives the country number types from this screen's own args
                    // rather than from the event.
                    navigateSafely(
                        findNavController(),
                        AuthSelectNumberFragmentDirections.ActionAuthSelectNumberFragmentToAuthSelectNumberPaywall(buyNumberArg)
                    )
                }

                else -> {}
            }
        }

        // A null area shows the select_area prompt instead of a name.
        viewModel.selectedArea.collectIn(viewLifecycleOwner.lifecycleScope) { selectedArea ->
            binding?.subtitleText?.text = selectedArea?.name ?: getString(R.string.select_area)
        }

        binding!!.root.applyVerticalPaddingInsets()

        // binding was assigned at the top of this method, so it is non-null here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be collected while the fragment
        // instance itself stays alive.
        binding = null
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With an empty serviceName the title is the country name for isoCode; otherwise it is the
        // tool_bar_with_title string filled with the service name.
        getToolbar()?.title = if (args.serviceName.isEmpty()) {
            getCountryName(args.isoCode)
        } else {
            getString(R.string.tool_bar_with_title, args.serviceName)
        }

        // The area picker row shows only for the exact code "US"; every other isoCode hides it.
        binding?.containerLayout?.isVisible = args.isoCode == "US"
        binding?.subtitleText?.setOnClickListener {
            openSelectionScreen()
        }

        observeViewModel(viewModel)

        if (args.serviceName.isEmpty()) {
            // Inflated with a null parent because the view is handed to FilterNumbersDelegate
            // rather than attached here, which is why onViewCreated suppresses InflateParams.
            val filterView = layoutInflater.inflate(R.layout.active_number_menu_item, null, false) as View
            filterDelegate = FilterNumbersDelegate(
                filterNumbersView = filterView,
                context = requireContext(),
                anchorView = binding?.titleText,
            ).apply {
                // Each choice reloads the list through updateNumbersList: ALL_NUMBERS passes no
                // flag, WITH_SMS and WITH_CALLS each set one, and any other type changes nothing.
                setUp(FilterNumbersConfiguration { numbersFilterType ->
                    when (numbersFilterType) {
                        NumbersFilterType.ALL_NUMBERS -> viewModel.updateNumbersList()
                        NumbersFilterType.WITH_SMS -> viewModel.updateNumbersList(withSms = true)
                        NumbersFilterType.WITH_CALLS -> viewModel.updateNumbersList(withCalls = true)
                        else -> {}
                    }
                })
            }

            // The view model is passed as filterItems, and a filter tap opens the popup anchored
            // to titleText.
            SearchMenuBinder.bind(
                toolbar = getToolbar(),
                owner = viewLifecycleOwner,
                filterItems = viewModel,
                context = requireContext(),
                onFilterClicked = {
                    filterDelegate?.show()
                }
            )
        } else {
            // With a service name there is no filter menu; typed text goes straight to
            // onResult.
            setupSearch(binding?.toolbar, viewModel::onResult)
        }
    }

    private fun openSelectionScreen() {
        // The current area code is passed on, or 0 when no area has been chosen yet.
        navigateSafely(
            findNavController(),
            AuthSelectNumberFragmentDirections.ActionAuthSelectNumberFragmentToAuthSelectUSAreaFragment(
                viewModel.selectedArea.value?.code ?: 0
            )
        )
    }
}
