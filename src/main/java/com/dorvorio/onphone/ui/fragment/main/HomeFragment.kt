/*
 * Builds the home screen: a two-tab TabLayout paired with a ViewPager2 whose pages are child
 * fragments, plus a toolbar menu and a top-up button. The view binding exists only between
 * onCreateView and onDestroyView, and onViewCreated wires everything once the layout is inflated.
 * Tab indices emitted by the binding's view model through creditsLiveData are each handed to a
 * TabSelectRunnable, which is posted on the pager. A HomeTab stored in the fragment view model's
 * tabHolder is written to creditsState as a position and then reset. Navigation events from the
 * view model are collected only while the view lifecycle scope is active.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.HomeBinding
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.number.selection.toPx
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.HomeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through ?. so calls made
     * while no view exists do nothing.
     */
    private var binding: HomeBinding? = null
    internal val viewModel: HomeViewModel by viewModel()
    internal val analyticTracker: AnalyticTracker by inject()

    /**
     * Inflates the Home screen layout and binds [HomeViewModel] to it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here, because the fragment framework adds
        // the returned root itself.
        binding = HomeBinding.inflate(inflater, container, false)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root as View
    }

    /**
     * Releases binding references after view destruction.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance itself stays alive, for example on the back stack.
        binding = null
    }

    /**
     * Sets up the toolbar menu, the tabs with their pager and collects view model events.
     *
     * Actions:
     * - toolbar menu clicks handled by [HomeMenuItemListener]
     * - button clicks open the top-up screen through the binding's view model
     * - tab switching handled by [HomeTabListener]
     * - view model events collected by [HomeStateCollector]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.inflateMenu(R.menu.top_nav_home)
        // This listener receives the fragment, while the tab listener below receives the binding,
        // because inside apply this is the HomeBinding.
        binding?.toolbar?.setOnMenuItemClickListener(HomeMenuItemListener(this))

        observeViewModel(viewModel)

        binding?.apply {
            // Tabs are added in code in this order, so index 0 is the numbers tab and index 1 is
            // the data tab. TabsAdapter.createFragment relies on the same indices.
            val numbersTab = tabLayout.newTab()
            numbersTab.text = requireContext().getString(R.string.numbers_tab)
            tabLayout.addTab(numbersTab)

            val dataTab = tabLayout.newTab()
            dataTab.text = requireContext().getString(R.string.data)
            tabLayout.addTab(dataTab)

            button.setOnClickListener { viewModel?.navigateToTopUpBalance() }
            // Uses childFragmentManager and the view lifecycle, so the page fragments are owned by
            // this fragment and follow its view.
            val adapter = TabsAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
            viewPager.adapter = adapter

            tabLayout.addOnTabSelectedListener(HomeTabListener(this))
            // This must run after both tabs are added. The first child of tabLayout is taken as
            // the strip that holds the tab views, and each tab view gets a start and end margin of
            // 4.toPx().
            val tabStrip: ViewGroup = tabLayout.getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                params.marginEnd = 4.toPx()
                params.marginStart = 4.toPx()
                tabView.layoutParams = params
                tabLayout.requestLayout()
            }

            // the binding's own view model
            viewModel?.creditsLiveData?.observe(viewLifecycleOwner) { tabIndex ->
                viewPager.postDelayed(TabSelectRunnable(this, tabIndex), 30)
            }

            // The stored tab's position is written to creditsState once, and the holder is then
            // reset to HomeTab.Numbers. A later view creation therefore reads Numbers unless a new
            // tab is stored first.
            val holder = this@HomeFragment.viewModel.tabHolder
            this@HomeFragment.viewModel.creditsState.value = holder.homeTab.position
            holder.homeTab = HomeTab.Numbers
        }

        // Collection runs in the view lifecycle scope, so it ends when the view is destroyed.
        viewModel.navigationEventsFlow.collectIn(
            viewLifecycleOwner.lifecycleScope,
            HomeStateCollector<Any>(this)
        )
        view.applyTopPaddingInsets()
    }

    /**
     * Holds fragments for tab page and provides lazy creation via ViewPager2.
     */
    class TabsAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Creates fragment instance by current page index.
         */
        override fun createFragment(position: Int): Fragment {
            // Position 1 returns EsimFragment, which matches the data tab. Every other position
            // returns MyNumbersFragment.
            if (position == 1) {
                return EsimFragment()
            }
            return MyNumbersFragment()
        }

        /**
         * This must equal the number of tabs added in onViewCreated, which is two.
         */
        override fun getItemCount(): Int = 2
    }
}
