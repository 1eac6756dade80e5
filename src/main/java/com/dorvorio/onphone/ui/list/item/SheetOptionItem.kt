/*
 * Renders one bottom-sheet option as a single TextView. It takes its text from the option, picks a
 * colour by whether the option is destructive, adds an optional start icon and forwards clicks to
 * onClick.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TextViewBinding
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A custom [Item] to display a menu item
 */
class SheetOptionItem(
    private val option: BottomSheetOptionsDialog.Option,
    private val isDestructive: Boolean,
    @DrawableRes private val iconRes: Int? = null,
    internal val onClick: () -> Unit) : BindableItem<TextViewBinding>() {

    override fun getLayout(): Int {
        return R.layout.text_view
    }

    override fun bind(viewBinding: TextViewBinding, position: Int) {
        // The binding's root is the TextView itself.
        val textView = viewBinding.root
        val context = textView.context
        textView.text = option.text
        // Destructive options are always red and ignore option.colorId; other options use colorId,
        // or text_white when colorId is null.
        if (isDestructive) {
            textView.setTextColor(context.getColor(R.color.red))
        } else {
            textView.setTextColor(context.getColor(option.colorId ?: R.color.text_white))
        }
        // The listener is set on every bind, replacing any listener left on the recycled view.
        textView.setOnClickListener {
            onClick.invoke()
        }
        // The icon goes on the start side and is cleared when iconRes is not given.
        textView.setCompoundDrawablesWithIntrinsicBounds(
            iconRes?.let { resId -> ContextCompat.getDrawable(textView.context, resId) },
            null,
            null,
            null
        )

    }

    override fun initializeViewBinding(view: View): TextViewBinding {
        return TextViewBinding.bind(view)
    }
}
