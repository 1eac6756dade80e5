/*
 * Shows the eSIM data plan screen: a toolbar with search, two tabs, and a two-page pager holding
 * the single and regional plan fragments. The view binding is created in onCreateView and cleared
 * in onDestroyView, so onViewCreated can reach the views only between those two calls.
 * onViewCreated sends search input to the view model's filter and hands tab selection to
 * EsimDataPlanTabListener. It also follows creditsLive to move both the pager and the selected tab
 * to the emitted index.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.EsimDataPlanBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.number.selection.DensityUtils
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.viewmodel.esim.EsimDataPlanViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EsimDataPlanFragment : BaseFragment() {

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun shouldShowNavigationIcon(): Boolean = true

    /**
     * Nullable because it lives only as long as the view; it is null before onCreateView and after
     * onDestroyView.
     */
    var binding: EsimDataPlanBinding? = null

    val viewModel: EsimDataPlanViewModel by viewModel()
    val analyticTracker: AnalyticTracker by inject()

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EsimDataPlanBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@EsimDataPlanFragment.viewModel
            // Binding expressions that read LiveData stop observing when the view is destroyed,
            // not when the fragment is.
            this.lifecycleOwner = this@EsimDataPlanFragment.viewLifecycleOwner
        }
        // Non-null here because it was assigned just above.
        return binding!!.root.also {
            it.applyVerticalPaddingInsets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupSearch(binding?.toolbar, viewModel::filterItems)
        observeViewModel(viewModel)
        binding?.apply {
            actionButton.setOnClickListener { findNavController().navigate(R.id.esimAddCardFragment) }

            val adapter = PlanPagerAdapter(this@EsimDataPlanFragment)
            pager.adapter = adapter

            tabs.apply {
                addTab(newTab().setText(getString(R.string.single_plan)))
                addTab(newTab().setText(getString(R.string.regional_plan)))
                addOnTabSelectedListener(EsimDataPlanTabListener(this@EsimDataPlanFragment))
            }

            // The emitted value is a page index: 1 shows the regional page and selects the second
            // tab, and 0 shows the single page and selects the first. For an index with no tab,
            // getTabAt returns null and no tab is selected.
            viewModel.creditsLive.observe(viewLifecycleOwner) { index ->
                pager.currentItem = index
                (index)
                    .let { tabs.getTabAt(it) }
                    ?.select()
            }

            // Adds horizontal spacing between the individual tab views
            (tabs.getChildAt(0) as ViewGroup).apply {
                // Child 0 of the TabLayout holds one view per tab; 4 dp on each side leaves 8 dp
                // between neighbouring tabs.
                val tabCount = this.childCount
                for (i in 0 until tabCount) {
                    val v = this.getChildAt(i)
                    val params = v.layoutParams as LinearLayout.LayoutParams
                    params.marginEnd = DensityUtils.dpToPx(4)
                    params.marginStart = DensityUtils.dpToPx(4)
                    v.layoutParams = params
                    tabs.requestLayout()
                }
            }
        }
    }

    class PlanPagerAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {
        /**
         * Must match the two tabs added in onViewCreated.
         */
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment {
            // Position 1 is the regional page and any other position is the single page, in the
            // same order as the tabs.
            return if (position == 1) {
                EsimRegionalPlanFragment()
            } else EsimSinglePlanFragment()
        }
    }
}
