/*
 * Shows one text in the layout_title layout, taken from either a string or a string resource id,
 * depending on which constructor was used.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.annotation.StringRes
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.LayoutTitleBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class TextValueItem : BindableItem<LayoutTitleBinding> {
    private var text: String? = null
    private var textResId: Int? = null

    constructor(name: String) {
        this.text = name
    }

    constructor(@StringRes textResId: Int) {
        this.textResId = textResId
    }

    override fun getLayout(): Int {
        return R.layout.layout_title
    }

    override fun initializeViewBinding(view: View): LayoutTitleBinding {
        return LayoutTitleBinding.bind(view)
    }

    override fun bind(viewBinding: LayoutTitleBinding, position: Int) {
        viewBinding.apply {
            val titleResId = textResId
            // The resource id wins when it is set. The when has no else branch, but one of the two
            // fields is always non-null, so the text view is always written.
            when {
                titleResId != null -> textView.setText(titleResId)
                text != null -> textView.text = text
            }
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is TextValueItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Both fields are compared, so an item built from a string never matches one built from a
        // resource id, even if the resolved text is equal.
        return other is TextValueItem && text == other.text && textResId == other.textResId
    }

}
