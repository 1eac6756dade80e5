/*
 * Data-binding adapter that shows a list of Groupie items as ViewPager2 pages. It reuses the
 * pager's GroupieAdapter when one is set and installs a new one otherwise.
 */
package com.dorvorio.onphone.utils.bindingadapter

import androidx.databinding.BindingAdapter
import androidx.viewpager2.widget.ViewPager2
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item

object ViewPagerBindingAdapters {
    @BindingAdapter("app:items")
    @JvmStatic
    fun bindItems(pager: ViewPager2, list: List<Item<*>>?) {
        // Any adapter that is not a GroupieAdapter is replaced.
        val groupAdapter: GroupieAdapter = pager.adapter as? GroupieAdapter
            ?: GroupieAdapter().also { pager.adapter = it }

        // A null list counts as empty, so it removes every page.
        val newList: List<Item<*>> = list ?: emptyList<Item<*>>()

        // Diffs against the current groups (detecting moves) and dispatches the changes
        groupAdapter.update(newList)
    }
}
