/*
 * Runs the number-selection screen shown during sign-in, with an "all countries" tab and a
 * "favorites" tab in a view pager, all driven by a view model scoped to the activity. The view
 * model's loading state shows or hides a progress dialog. Its event flow sends the user to a
 * country screen, with an analytics event logged first, or to a service screen. Its filter mode
 * picks the pager tab after a short delay. When the view is created, toolbar search is wired to
 * the view model's filtering, the tabs are built, the filter mode is restored or taken from the
 * navigation argument, and data is reloaded.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import androidx.databinding.DataBindingUtil
import com.dorvorio.onphone.databinding.SelectNewNumberBinding5
import com.dorvorio.onphone.domain.analytic.event.ServiceCountryClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.number.selection.DensityUtils
import com.dorvorio.onphone.ui.fragment.number.selection.SelectNewNumberCountryFragmentArgs
import com.dorvorio.onphone.ui.fragment.number.selection.TabsPagerAdapter
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class AuthSelectNewNumberCountryFragment : BaseFragment() {

    private val backEnabled: Boolean = true

    /**
     * backEnabled is a constant true, so this always asks for the navigation icon.
     */
    override fun shouldShowNavigationIcon(): Boolean = backEnabled

    private val navArgs: SelectNewNumberCountryFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so filterMode outlives this fragment's view. The selectedItem
     * argument is given to Koin as a creation parameter.
     */
    private val viewModel: SelectNewNumberViewModel by activityViewModel {
        parametersOf(navArgs.selectedItem)
    }

    private val analyticTracker: AnalyticTracker by inject()

    /**
     * The dialog is built from createProgressDialog by the delegate, which runs the second lambda
     * to dismiss it at cleanup.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate({
        createProgressDialog()
    }) { it.dismiss() }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while a view
     * exists.
     */
    private var binding: SelectNewNumberBinding5? = null

    /**
     * Read from the current view's toolbar each time: a view rebuilt on return from the back stack
     * has a new toolbar and search view. Null before the binding and its toolbar menu exist.
     */
    private val searchView: SearchView?
        get() = getToolbar()?.menu?.findItem(R.id.action_search)?.actionView as SearchView?

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with data binding so the layout can bind to the view model directly. The view
        // lifecycle owner lets its LiveData expressions update.
        val binding = DataBindingUtil.inflate<SelectNewNumberBinding5>(
            inflater,
            R.layout.fragment_select_new_number,
            container,
            false
        ).apply {
            viewModel = this@AuthSelectNewNumberCountryFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding

        // Observed with the view lifecycle, so observation stops once the view is destroyed and
        // restarts with a new view.
        viewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            { loading -> if (loading!!) progressDialog.show() else progressDialog.dismiss() }
        )
        // Collected in the view's lifecycle scope, so events are handled only while this view
        // exists.
        viewModel.eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is SelectNewNumberViewModel.Event.CountrySelected -> {
                    val isoCode = event.isoCode
                    val types = event.types
                    // VIP only when every type is VIP. For example, [VIP, non-VIP] gives false,
                    // and an empty list gives true because all() holds on no elements.
                    val isVip = types.map { it.isVip }.all { it }
                    analyticTracker.log(
                        ServiceCountryClicked.apply {
                            country = isoCode
                            this.isVip = isVip
                        })
                    // Country selection passes an empty serviceName, along with the ISO code and
                    // types as an array.
                    navigateSafely(
                        findNavController(),
                        AuthSelectNewNumberCountryFragmentDirections
                            .CountryNavigationAction(
                                isoCode = isoCode,
                                types = types.toTypedArray(),
                                serviceName = ""
                            )
                    )
                }
                is SelectNewNumberViewModel.Event.ServiceSelected -> {
                    // The comparison ignores case, so "OTHER" and "other" both take the
                    // OtherAction route. Every other name opens the social network country screen.
                    if (event.serviceName.equals("Other", ignoreCase = true)) {
                        navigateSafely(findNavController(), AppNavDirections.OtherAction(true))
                    } else {
                        navigateSafely(
                            findNavController(),
                            AppNavDirections.SelectCountrySocialNetworkAction(
                                event.serviceName,
                                true,
                                null
                            )
                        )
                    }
                }
            }
        }
        // Each filter-mode change posts a SelectTabRunnable on the pager with a 30 ms delay
        // instead of acting at once. The runnable receives the binding and the new mode.
        viewModel.filterModeLive.observe(viewLifecycleOwner) { filterMode ->
            binding.viewPager.postDelayed(
                SelectTabRunnable(
                    binding,
                    filterMode,
                ),
                30
            )
        }

        // Pads the root's top and bottom by the window insets before it is returned.
        binding.root.applyVerticalPaddingInsets()
        return binding.root
    }

    /**
     * Clears the shared filter mode only when the fragment itself is destroyed. A plain view
     * rebuild from the back stack keeps it, while a new fragment falls back to the navigation
     * argument.
     */
    override fun onDestroy() {
        viewModel.filterMode = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Search query changes in the toolbar are forwarded to viewModel.filterItems.
        setupSearch(binding?.toolbar, viewModel::filterItems)
        observeViewModel(viewModel)
        binding?.apply binding@{
            // This search view is read once here and handed to the tab listener, unlike the
            // searchView property, which reads it fresh each time.
            val tabSearchView = this@AuthSelectNewNumberCountryFragment.getToolbar()
                ?.menu?.findItem(R.id.action_search)?.actionView as SearchView?
            val tabLayout = tabLayout
            val tabsPagerAdapter =
                TabsPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
            // The adapter uses the child fragment manager and the view lifecycle, so its pages are
            // tied to this fragment's view.
            viewPager.adapter = tabsPagerAdapter

            // Tab order matters: all countries is index 0 and favorites is index 1.
            tabLayout.addTab(tabLayout.newTab().setText(requireContext().getString(R.string.allCountries)))

            tabLayout.addTab(
                tabLayout.newTab().setText(requireContext().getString(R.string.favorites))
            )

            tabLayout.apply {
                addOnTabSelectedListener(
                    CountryTabSelectionListener(
                        this@AuthSelectNewNumberCountryFragment,
                        this@binding,
                        tabSearchView
                    )
                )
                // sets the start and end margins of every tab
                (getChildAt(0) as ViewGroup).apply {
                    (0 until childCount).forEach { i ->
                        getChildAt(i)
                            .apply {
                                val params = layoutParams as LinearLayout.LayoutParams
                                // The same dp value is applied as both start and end margins of
                                // each tab view.
                                params.marginEnd = DensityUtils.dpToPx(4)
                                params.marginStart = DensityUtils.dpToPx(4)
                                layoutParams = params;
                                // Layout is requested after each tab's margins are reassigned, so
                                // the new spacing gets measured.
                                tabLayout.requestLayout()
                            }
                    }
                }
            }
        }
        // the last selected filter mode wins over the navigation argument
        viewModel.setFilterMode(
            if (viewModel.filterMode != null) viewModel.filterMode ?: 0 else navArgs.selectedItem,
            searchView?.query.toString()
        )
        // The reload runs after the filter mode and the current search query have been given to
        // the view model.
        viewModel.reload()
    }

    /**
     * Back clears the stored filter mode and goes forward to phone verification instead of popping
     * this screen.
     */
    override fun popBackStack() {
        viewModel.filterMode = null
        navigateSafely(
            navController(),
            ActionOnlyNavDirections(R.id.action_auth_number_select_country_screen_to_authPhoneVerification)
        )
    }

    /**
     * Returns null once onDestroyView has cleared the binding. The searchView property then
     * returns null too.
     */
    override fun getToolbar(): Toolbar? = binding?.toolbar


}
