/*
 * Data-binding adapter that shows a list of Groupie items in a RecyclerView. It reuses the view's
 * GroupieAdapter when one is set and installs a new one otherwise.
 */
package com.dorvorio.onphone.utils.bindingadapter

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item

object RecyclerBindingAdapters {
    @BindingAdapter("app:items")
    @JvmStatic
    fun bindItems(view: RecyclerView, list: List<Item<*>>?) {
        // Any adapter that is not a GroupieAdapter is replaced.
        val groupAdapter: GroupieAdapter = view.adapter as? GroupieAdapter
            ?: GroupieAdapter().also { view.adapter = it }

        // A null list counts as empty, so it clears every shown item.
        val newList: List<Item<*>> = list ?: emptyList<Item<*>>()

        // Diffs against the current groups (detecting moves) and dispatches the changes
        groupAdapter.update(newList)
    }
}
