/*
 * Serializable Groupie row that shows a document name and a recommended label. A click anywhere on
 * the row calls onItemClick.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TitleSubtitleBinding
import com.xwray.groupie.viewbinding.BindableItem
import java.io.Serializable

class AcceptableDocItem(
    val name: String,
    val isRecommended: Boolean,
    val onItemClick: () -> Unit
) : BindableItem<TitleSubtitleBinding>(), Serializable {

    override fun getLayout() = R.layout.title_subtitle
    override fun bind(viewBinding: TitleSubtitleBinding, position: Int) {
        viewBinding.titleText.text = name
        // GONE, not INVISIBLE, so a row without the label takes no space for it.
        viewBinding.tvRecommended.visibility = if (isRecommended) View.VISIBLE else View.GONE
        viewBinding.root.setOnClickListener { onItemClick() }
    }

    override fun initializeViewBinding(view: View): TitleSubtitleBinding =
        TitleSubtitleBinding.bind(view)
}
