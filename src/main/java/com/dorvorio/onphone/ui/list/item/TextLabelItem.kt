/*
 * A list item that shows one text, given either as a literal string or as a string resource id.
 * Each constructor fills exactly one of the two private fields, and both bind and the diff checks
 * read both fields.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TextOnlyLayoutBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class TextLabelItem: BindableItem<TextOnlyLayoutBinding> {
    private var text: String? = null
    private var textResId: Int? = null

    constructor(name: String) {
        this.text = name
    }

    constructor(@StringRes textResId: Int) {
        this.textResId = textResId
    }

    override fun getLayout(): Int {
        return R.layout.text_only_layout
    }

    override fun bind(viewBinding: TextOnlyLayoutBinding, position: Int) {
        val titleResId = textResId
        val textView: TextView = viewBinding.textView
        // A resource id takes precedence over text. Since one field is always set, the text view
        // is always overwritten on bind, which clears any text left by a recycled view.
        if(titleResId != null) {
            textView.setText(titleResId)
        } else {
            val titleText = text
            if(titleText != null) {
                textView.text = titleText
            }
        }
    }

    /**
     * Any two label items count as the same item, so a change of text is handled as a content
     * change and a rebind.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is TextLabelItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if(other is TextLabelItem) {
            if(text == other.text && textResId == other.textResId) {
                return true
            }
        }
        return false
    }

    override fun initializeViewBinding(view: View): TextOnlyLayoutBinding {
        return TextOnlyLayoutBinding.bind(view)
    }
}
