/*
 * When run, moves the pager to the given tab index and selects the matching tab; a null index
 * throws before either changes.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.databinding.HomeBinding

class TabSelectRunnable(
    val binding: HomeBinding,
    private val tabIndex: Int?
) : Runnable {

    override fun run() {
        binding.viewPager.setCurrentItem(tabIndex!!)
        // The safe call skips selection if the layout has no tab at that index.
        binding.tabLayout.getTabAt(tabIndex)?.select()
    }
}
