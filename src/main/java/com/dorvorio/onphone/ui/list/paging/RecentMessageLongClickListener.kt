/*
 * On a long press, passes the message and the ProgressOverlayBinding's statusShortMessage view to
 * owner.showMessageMenu, then returns true so the press is consumed.
 */
package com.dorvorio.onphone.ui.list.paging

import android.view.View
import com.dorvorio.onphone.databinding.ProgressOverlayBinding
import com.dorvorio.onphone.domain.model.response.MessageResponse

class RecentMessageLongClickListener(val owner: MessagesPagingAdapter, val binding: ProgressOverlayBinding, val message: MessageResponse) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        owner.showMessageMenu(binding.statusShortMessage, message)
        return true
    }
}
