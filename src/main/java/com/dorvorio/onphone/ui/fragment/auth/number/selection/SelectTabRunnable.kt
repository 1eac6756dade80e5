/*
 * When run, moves the binding's pager to the stored position and selects the tab at that index, so
 * the page and the tab agree.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import com.dorvorio.onphone.databinding.SelectNewNumberBinding5
import com.google.android.material.tabs.TabLayout

class SelectTabRunnable(
    private val binding: SelectNewNumberBinding5?,
    private val position: Int?
) : Runnable {

    override fun run() {
        position!!.let {
            binding!!.viewPager.setCurrentItem(it)
            val tabAt: TabLayout.Tab? = binding.tabLayout.getTabAt(it)
            tabAt?.select()
        }
    }
}
