/*
 * Shows a two-tab pager of numbers and services for choosing a new number, and turns the view
 * model's output into UI. The loading LiveData shows or hides a progress dialog. Events from
 * eventsFlow become an analytics log plus a navigation. Mode changes post a tab-select runnable.
 * The current mode is kept in the activity-scoped view model's filterMode, is read before
 * args.selectedItem, and is reset to null on back navigation and on destroy.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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

class SelectNewNumberCountryFragment : BaseFragment() {


    private val args: SelectNewNumberCountryFragmentArgs by navArgs()

    /**
     * The view model is scoped to the activity, so other fragments of the same activity get this
     * instance and its filterMode outlives this fragment.
     */
    private val viewModel: SelectNewNumberViewModel by activityViewModel {
        parametersOf(args.selectedItem)
    }

    /**
     * Only non-null between onCreateView and onDestroyView, so getToolbar and the binding?.run
     * blocks do nothing outside that window.
     */
    private var binding: SelectNewNumberBinding5? = null
    private val progressDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )
    override fun shouldShowNavigationIcon(): Boolean {
        return true
    }

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    private val analyticTracker: AnalyticTracker by inject()

    /**
     * Clears the stored mode first, so the next entry to this screen falls back to
     * args.selectedItem.
     */
    override fun popBackStack() {
        viewModel.filterMode = null
        navigateSafely(navController(), ActionOnlyNavDirections(R.id.action_selectNewNumberCountryFragment))
    }

    override fun onResume() {
        super.onResume()
        // Mode 0 picks the new-number title and any other value picks the messaging title, e.g.
        // filterMode null with selectedItem 1 gives the messaging title.
        val mode = viewModel.filterMode ?: args.selectedItem
        binding?.toolbar?.setTitle(
            getString(
                if (mode == 0) R.string.select_new_number_title
                else R.string.select_number_messaging_title
            )
        )
    }

    /**
     * Because the view model outlives this fragment, a mode left set here would override the
     * navigation argument on the next visit.
     */
    override fun onDestroy() {
        viewModel.filterMode = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model and lifecycle owner are assigned before executePendingBindings, so layout
        // expressions resolve against them and observe LiveData only while the view lives.
        val binding = DataBindingUtil.inflate<SelectNewNumberBinding5>(inflater, R.layout.fragment_select_new_number, container, false).apply {
            viewModel = this@SelectNewNumberCountryFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            executePendingBindings()
        }
        this.binding = binding


        // true shows the progress dialog and false dismisses it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }

        viewModel.eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                is SelectNewNumberViewModel.Event.CountrySelected -> {
                    // Counted as VIP only when every number type of the country is VIP
                    val allVip = it.types.map { type -> type.isVip }.fold(true) { acc, vip -> acc && vip }
                    // allVip starts from true, so types [vip, vip] gives true, [vip, non-vip]
                    // gives false, and an empty list is logged as VIP.
                    analyticTracker.log(ServiceCountryClicked.apply {
                        country = it.isoCode
                        isVip = allVip
                    })
                    // A country picked directly carries no service, so serviceName is passed as an
                    // empty string along with the country's types as an array.
                    navigateSafely(
                        findNavController(),
                        SelectNewNumberFragmentDirections.ToSelectNumberAction(
                            isoCode = it.isoCode,
                            types = it.types.toTypedArray(),
                            serviceName = ""
                        )
                    )
                }
                is SelectNewNumberViewModel.Event.ServiceSelected -> {
                    // The match ignores case, so "other" or "OTHER" opens the Other screen; any
                    // other name opens country selection for that service.
                    if (it.serviceName.equals("Other", true)) {
                        navigateSafely(findNavController(), AppNavDirections.OtherAction(false))
                    } else {
                        navigateSafely(
                            findNavController(),
                            AppNavDirections.SelectCountrySocialNetworkAction(
                                it.serviceName, false, null
                            )
                        )
                    }
                }
            }
        }

        viewModel.filterModeLive.observe(viewLifecycleOwner) {
            // Each mode change posts a TabSelectRunnable with the binding and new mode onto the
            // pager, run 30 ms later rather than at once.
            binding.viewPager.postDelayed(TabSelectRunnable(binding, it), 30)
        }

        val root = binding.root
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held by this fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Search text typed in the toolbar is routed to the view model's filterItems.
        setupSearch(
            toolbar = binding?.toolbar,
            searchMethod = viewModel::filterItems,
        )
        observeViewModel(viewModel)

        binding?.run {
            // Pages are owned by childFragmentManager and follow the view lifecycle, so they go
            // away with this fragment's view.
            val adapter = TabsPagerAdapter(
                fragmentManager = childFragmentManager,
                lifecycle = viewLifecycleOwner.lifecycle
            )
            viewPager.adapter = adapter
            tabLayout
                .addTab(tabLayout.newTab().setText(requireContext().getString(R.string.tab_name_numbers)))
            tabLayout.addTab(tabLayout.newTab().setText(requireContext().getString(R.string.services_tab_name)))
            tabLayout.addOnTabSelectedListener(SelectNewNumberTabListener(this, this@SelectNewNumberCountryFragment))
            // Add horizontal spacing between the tabs
            val slidingTabStrip = tabLayout.getChildAt(0) as ViewGroup
            // Walks the tab views inside the TabLayout's first child and gives each 4 dp start and
            // end margins, so adjacent tabs end up 8 dp apart.
            for (i in 0 until slidingTabStrip.childCount) {
                val tab = slidingTabStrip.getChildAt(i)
                val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
                layoutParams.marginEnd = DensityUtils.dpToPx(4)
                layoutParams.marginStart = DensityUtils.dpToPx(4)
                tab.layoutParams = layoutParams
                tabLayout.requestLayout()
            }
        }


        // The search view's current query is handed on with the mode, so any existing search text
        // is kept when the filter is set.
        val searchView =
            getToolbar()?.menu?.findItem(R.id.menu_search)?.actionView as SearchView?

        val filterMode = viewModel.filterMode ?: args.selectedItem

        viewModel.setFilterMode(filterMode, searchView?.query.toString())

        binding?.toolbar?.setTitle(
            getString(
                if (filterMode == 0) R.string.select_new_number_title
                else R.string.select_number_messaging_title
            )
        )
        // Reloads only after the mode and query have been passed to the view model.
        viewModel.reload()
    }
}
