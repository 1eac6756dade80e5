/*
 * Hosts two pages in a ViewPager2 under a TabLayout: page 0 is EsimAddToPhoneProviderQrFragment
 * and page 1 is EsimAddToPhoneProviderManuallyFragment. onCreateView inflates the layout and
 * builds the binding. onViewCreated then sets the adapter, adds two tabs with localized labels and
 * links tabs and pager in both directions. onDestroyView drops the binding. Picking a tab logs an
 * analytics event and moves the pager, while swiping the pager moves the tab indicator. The tab
 * order, the adapter's page order and the analytics mapping all treat index 0 as the QR page.
 */
package com.dorvorio.onphone.ui.fragment.esim.instructions.provider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.NestedScrollTabsBinding
import com.dorvorio.onphone.domain.analytic.event.ManualInputTabPressed
import com.dorvorio.onphone.domain.analytic.event.QrCodeTabPressed
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.number.selection.DensityUtils
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject

class EsimAddToPhoneProviderFragment : BaseFragment() {

    private val analyticTracker: AnalyticTracker by inject()
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated reads it once into a
     * local that every listener below captures.
     */
    private var binding: NestedScrollTabsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_esim_add_to_phone_provider, container, false)
        // Bind the child views by hand, reporting the first one that is missing
        var missingId = R.id.esimAddProviderTabs
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.esimAddProviderTabs)
        if (tabLayout != null) {
            missingId = R.id.esimAddProviderViewPager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.esimAddProviderViewPager)
            if (viewPager != null) {
                // The cast requires the layout root to be a NestedScrollView; any other root
                // throws ClassCastException here.
                val root = view as NestedScrollView
                binding = NestedScrollTabsBinding(root, tabLayout, viewPager)
                return root.also { it.applyTopPaddingInsets() }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding was never built, no adapter, tabs or listeners are set up.
        val lBinding = binding ?: return

        lBinding.viewPager.adapter = InstructionsPagerAdapter(this)

        // Tabs are added in the adapter's page order, so tab 0 sits above the QR page and tab 1
        // above the manual page.
        lBinding.tabLayout.addTab(
            lBinding.tabLayout.newTab().setText(
                PhoneNumberFormatter.localizedString(requireContext(), R.string.esim_op_alf1)
            )
        )
        lBinding.tabLayout.addTab(
            lBinding.tabLayout.newTab().setText(
                PhoneNumberFormatter.localizedString(requireContext(), R.string.esim_op_alf2)
            )
        )

        lBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0, which logs QrCodeTabPressed and shows the QR
                // page; every other position logs ManualInputTabPressed.
                val position = tab?.position ?: 0
                val event = when (position) {
                    0 -> QrCodeTabPressed
                    else -> ManualInputTabPressed
                }
                analyticTracker.log(event)
                lBinding.viewPager.currentItem = position
            }

            // Reselecting the current tab logs nothing and moves the pager to that tab's page.
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {
                lBinding.viewPager.currentItem = tab?.position ?: 0
            }
        })

        lBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Moves the indicator to the swiped page with offset 0, keeping the tabs in step
                // when the user swipes instead of tapping.
                lBinding.tabLayout.setScrollPosition(position, 0f, true)
            }
        })

        // The TabLayout's first child is cast to a ViewGroup holding one view per tab, and each
        // tab view gets a 4 dp start and end margin, so neighbouring tabs end up 8 dp apart. This
        // runs after both tabs are added, so both get the margins.
        lBinding.tabLayout.getChildAt(0).let {
            val tabStrip = it as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                params.marginEnd = DensityUtils.dpToPx(4)
                params.marginStart = DensityUtils.dpToPx(4)
                tabView.layoutParams = params
                lBinding.tabLayout.requestLayout()
            }
        }
    }

    /**
     * The item count of 2 must match the two tabs added above; any position other than 0 yields
     * the manual page.
     */
    class InstructionsPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> EsimAddToPhoneProviderQrFragment()
                else -> EsimAddToPhoneProviderManuallyFragment()
            }
        }
    }
}
