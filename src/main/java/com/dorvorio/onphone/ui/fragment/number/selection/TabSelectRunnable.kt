/*
 * Moves the pager and the tab strip to the same page; position must be non-null when run executes.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import com.dorvorio.onphone.databinding.SelectNewNumberBinding5

class TabSelectRunnable(val binding: SelectNewNumberBinding5, val position: Int?) : Runnable {

    override fun run() {
        binding.viewPager.currentItem = position!!
        binding.tabLayout.getTabAt(position)?.select()
    }
}
