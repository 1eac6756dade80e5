/*
 * Shows the phone numbers on offer for one country, using a view model that is kept on the
 * number-selection navigation graph's back stack entry. onCreateView builds the binding, maps the
 * view model's state onto the progress dialog, the list and the empty-state group, and handles
 * one-off events that either open purchase or show a not-supported dialog. onViewCreated then sets
 * the toolbar title and the area subtitle, and installs either a filter popup with a search menu
 * or a plain search, depending on whether a service name arrived in the navigation args. The
 * binding is cleared in onDestroyView, so later code reaches it only through safe calls.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ConfirmDialogBinding
import com.dorvorio.onphone.databinding.RegionalPlanListBinding
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.NumbersFilterType
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import com.dorvorio.onphone.ui.delegate.FilterNumbersConfiguration
import com.dorvorio.onphone.ui.delegate.FilterNumbersDelegate
import com.dorvorio.onphone.ui.delegate.SearchMenuBinder
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.setupSearch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class SelectNumberFragment : BaseFragment() {
    companion object

    private val showBack = true

    val analyticTracker: AnalyticTracker by inject()

    private var binding: RegionalPlanListBinding? = null

    override fun getToolbar(): Toolbar? = binding?.toolbar

    /**
     * showBack is a constant true, so the navigation icon is requested every time.
     */
    override fun shouldShowNavigationIcon() = showBack

    private val args: SelectNumberFragmentArgs by navArgs()

    private var filterDelegate: FilterNumbersDelegate? = null

    /**
     * The owner is the flow_number_selection back stack entry, so any fragment asking with that
     * owner gets this same instance while the graph stays on the back stack; isoCode and the types
     * list from the args are constructor parameters, so they only count when the instance is first
     * made.
     */
    val viewModel: SelectNumberViewModel by activityViewModel(
        ownerProducer = {
            findNavController()
                .getBackStackEntry(R.id.flow_number_selection)
        },
        parameters = { parametersOf(args.isoCode, args.types.toList()) }
    )

    /**
     * The first lambda builds the progress dialog and the second dismisses it;
     * dialogLifecycleDelegate decides when each one runs.
     */
    private val progressDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    /**
     * Inflated once and reused by every not-supported dialog, which is why the event handler first
     * detaches the root from any earlier dialog's parent before calling setView again.
     */
    private val dialogBinding by lazy {
        ConfirmDialogBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RegionalPlanListBinding.inflate(inflater, container, false)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.executePendingBindings()

        // Idle shows the list and hides the empty group, and NoItems does the reverse; Loading
        // only shows the progress dialog and leaves both views as they were; any other state is
        // ignored.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            binding?.let { binding ->
                val isIdle = state == SelectNumberViewModel.State.Idle
                val itemsList = binding.recyclerView
                val noItemsGroup = binding.group

                if (isIdle) {
                    progressDialog.dismiss()
                    noItemsGroup.visibility = View.GONE
                    itemsList.visibility = View.VISIBLE
                } else if (state == SelectNumberViewModel.State.Loading) {
                    progressDialog.show()
                } else if (state == SelectNumberViewModel.State.NoItems) {
                    progressDialog.dismiss()
                    noItemsGroup.visibility = View.VISIBLE
                    itemsList.visibility = View.GONE
                }
            }
        }
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is SelectNumberViewModel.Event.NavigateToPurchase -> {
                    // A type is picked only when exactly one flag is set: individualRegulated true
                    // and businessRegulated false gives INDIVIDUAL, while both true or both false
                    // gives null.
                    val endUserType = when {
                        event.regulations.individualRegulated && !event.regulations.businessRegulated -> EndUserType.INDIVIDUAL
                        !event.regulations.individualRegulated && event.regulations.businessRegulated -> EndUserType.BUSINESS
                        else -> null
                    }

                    // The leading arguments are positional, so they must keep the order of the
                    // BuyNumberArguments constructor; only the last three are passed by name.
                    val args = BuyNumberArguments(
                        event.isSelected,
                        event.countryCode,
                        event.phoneNumber,
                        event.numberType,
                        event.provider,
                        null,
                        endUserType,
                        -1,
                        event.regulations,
                        event.providerParams?.addressRequirements,
                        null,
                        null,
                        false,
                        isBundleRequired = event.isPrepaid,
                        isRegulated = event.isRegulated,
                        tariffs = event.tariffs
                    )

                    // For the first number the user goes to the regulation screen, otherwise
                    // straight to the get-number screen, and both get the same args.
                    val action = if (event.isFirstNumber) {
                        SelectNumberFragmentDirections.ActionSelectNumberFragmentToRegulationFragment(
                            args
                        )
                    } else {
                        SelectNumberFragmentDirections.ActionSelectNumberFragmentToGetNumberFragment(
                            args
                        )
                    }

                    findNavController().navigate(action)
                }

                is SelectNumberViewModel.Event.ShowNotSupportedDialog -> {
                    (dialogBinding.root.parent as? ViewGroup)?.removeView(dialogBinding.root)
                    val dialog = AlertDialog
                        .Builder(requireContext())
                        .setView(dialogBinding.root)
                        .create()
                    // A touch outside does not close the dialog, so the user has to answer with
                    // one of its buttons.
                    dialog.setCanceledOnTouchOutside(false)

                    dialogBinding.positiveButton.setOnClickListener {
                        // Positive only closes the dialog and stays on this screen.
                        dialog.dismiss()
                    }

                    // Negative sends a back press through the activity's dispatcher and does not
                    // dismiss the dialog itself.
                    dialogBinding.negativeButton.setOnClickListener {
                        (requireActivity()
                            .onBackPressedDispatcher
                            .onBackPressed())
                    }

                    // A transparent window background lets the inflated layout's own shape and
                    // background show.
                    dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
                    dialog.show()
                }
            }
        }

        viewModel.selectedArea.collectIn(viewLifecycleOwner.lifecycleScope) {
            // A null area, meaning none has been chosen, shows the plan_all text.
            binding?.subtitleText?.text = it?.name ?: getString(R.string.plan_all)
        }

        // The non-null assertion holds because binding was assigned at the top of this method.
        return binding!!.root.apply {
            applyVerticalPaddingInsets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means no views are held after the view is gone; every other
        // use goes through binding?.
        binding = null
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // An empty serviceName gives a title of the country name for isoCode; otherwise the
            // title is the number_payment_for string with the service name filled in.
            val title =  if (args.serviceName.isEmpty())
                getCountryName(args.isoCode)
            else
                getString(
                    R.string.number_payment_for,
                    args.serviceName
                )
            toolbar.title = title
            // The area picker container is visible only when isoCode equals "US".
            containerLayout.visibility = if (args.isoCode == "US")
                View.VISIBLE
            else
                View.GONE
            subtitleText.setOnClickListener {
                findNavController().navigate(
                    SelectNumberFragmentDirections.ActionSelectNumberFragmentToSelectUSAreaFragment(
                        this@SelectNumberFragment.viewModel.selectedArea.value?.code ?: 0
                    )
                )
            }
        }

        observeViewModel(viewModel)

        // Without a service name the screen gets the filter popup and the search menu; with one,
        // search input goes to viewModel.onResult.
        if (args.serviceName.isEmpty()) {
            // The view is inflated with no parent, which is why onViewCreated suppresses
            // InflateParams.
            val numberFiltersView = layoutInflater.inflate(
                R.layout.numbers_filter_popup,
                null,
                false
            )

            filterDelegate = FilterNumbersDelegate(
                filterNumbersView = numberFiltersView,
                context = requireContext(),
                anchorView = binding?.titleText
            ).apply {
                // ALL_NUMBERS reloads with the default arguments, and each other filter sets only
                // its own flag, so SMS and call filters are never combined.
                setUp(
                    configuration = FilterNumbersConfiguration(
                        selectAction = { filterType ->
                            when (filterType) {
                                NumbersFilterType.ALL_NUMBERS -> {
                                    viewModel.updateNumbersList()
                                }

                                NumbersFilterType.WITH_SMS -> {
                                    viewModel.updateNumbersList(
                                        withSms = true
                                    )
                                }

                                NumbersFilterType.WITH_CALLS -> {
                                    viewModel.updateNumbersList(
                                        withCalls = true
                                    )
                                }
                            }
                        }
                    )
                )
            }

            // Tapping the filter item opens the popup, anchored to titleText.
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
            setupSearch(binding?.toolbar, viewModel::onResult)
        }
    }
}
