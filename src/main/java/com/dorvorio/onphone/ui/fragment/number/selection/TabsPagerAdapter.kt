/*
 * Feeds a two-page pager, creating a new tab fragment whenever the pager asks for a page.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabsPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Only position 1 gives the social network tab; position 0 and any other index give the
        // country tab.
        return if (position == 1) {
            SelectSocialNetworkTabFragment()
        } else {
            SelectCountryTabFragment()
        }
    }
}
