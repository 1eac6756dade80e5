/*
 * Chooses the view for owner.showMessageMenu by kind. Kind 0 casts the binding to
 * BarrierTextBinding and uses labelText, while any other kind casts it to LoadingItemBinding and
 * uses titleText. A binding of the wrong type throws ClassCastException. Every branch returns true
 * to consume the press.
 */
package com.dorvorio.onphone.ui.list.paging

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dorvorio.onphone.databinding.BarrierTextBinding
import com.dorvorio.onphone.databinding.LoadingItemBinding
import com.dorvorio.onphone.domain.model.response.MessageResponse

class SecondaryMessageLongClickListener(
    val owner: MessagesPagingAdapter,
    val binding: ViewBinding,
    val message: MessageResponse,
    val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = when (kind) {
        0 -> {
            val binding = binding as BarrierTextBinding
            owner.showMessageMenu(binding.labelText, message)
            true
        }
        else -> {
            val binding = binding as LoadingItemBinding
            owner.showMessageMenu(binding.titleText, message)
            true
        }
    }
}
