/*
 * A click first returns motionContent to its start state and then calls adapter.onBlockClick with
 * the mate number and the selected flag fixed at construction.
 */
package com.dorvorio.onphone.ui.list.paging

import android.view.View
import com.dorvorio.onphone.databinding.ItemRecentBinding
import com.dorvorio.onphone.domain.model.response.RecentsResponse

class RecentsItemClickListener(private val binding: ItemRecentBinding, private val adapter: RecentsAdapter, private val model: RecentsResponse, private val selected: Boolean): View.OnClickListener {
    override fun onClick(view: View) {
        binding.motionContent.transitionToStart()
        adapter.onBlockClick(model.getMateNumber(), selected)
    }
}
