/*
 * Runs on every scroll callback of the my-numbers list and reads items straight from its
 * GroupAdapter.
 */
package com.dorvorio.onphone.ui.fragment.main

import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.databinding.MyNumbersBinding
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem
import com.xwray.groupie.GroupAdapter

class UserNumberRequestScrollListener constructor(private val binding: MyNumbersBinding) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // This cast is unchecked, so numbersList must hold a GroupAdapter, or scrolling throws
        // ClassCastException.
        val adapter = binding.numbersList.adapter as GroupAdapter<*>
        // Clear the tooltips of every request item after scrolling
        for (index in 0 until adapter.groupCount) {
            // The safe cast skips items of other types, and the null-safe calls also tolerate a
            // null tooltip list.
            val item = adapter.getItem(index) as? UserNumberRequestItem
            item?.toolTips?.clear()
        }
    }
}
