/*
 * Long-press handler that chooses its view by kind. Kind 0 needs a LoadingOverlayBinding and uses
 * primaryText, and every other kind needs a CallInfoBinding and uses startTimeText. Either view
 * goes to owner.showMessageMenu with the message, and the press is consumed.
 */
package com.dorvorio.onphone.ui.list.paging

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dorvorio.onphone.databinding.CallInfoBinding
import com.dorvorio.onphone.databinding.LoadingOverlayBinding
import com.dorvorio.onphone.domain.model.response.MessageResponse

class TextMessageLongClickListener(
    val owner: MessagesPagingAdapter,
    val binding: ViewBinding,
    val message: MessageResponse,
    val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = when (kind) {
        0 ->  {
            val binding = binding as LoadingOverlayBinding
            owner.showMessageMenu(binding.primaryText, message)
            true
        }
        else -> {
            val binding = binding as CallInfoBinding
            owner.showMessageMenu(binding.startTimeText, message)
            true
        }
    }


}
