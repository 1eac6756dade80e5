/*
 * Binds an editable phone-number row. bind() fills the field and registers a text listener that
 * updates number and reports changes through onNumberChanged. unbind() removes that listener and
 * cancels its coroutine work before the view is reused.
 */
package com.dorvorio.onphone.ui.list.item

import android.text.TextWatcher
import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.EditTextLayoutBinding
import com.dorvorio.onphone.utils.extensions.addOnChangeTextListener
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

data class PhoneNumberItem(
    val numberId: String,
    val name: String,
    var number: String?,
    private var focus: Boolean = false,
    private val onNameChanged: (String, String) -> Unit,
    val onNumberChanged: (String, String) -> Unit,
    val onDeleteClick: (String) -> Unit,
) : BindableItem<EditTextLayoutBinding>() {

    private var textWatcher: TextWatcher? = null
    private val scope = MainScope()

    override fun getLayout(): Int = R.layout.edit_text_layout

    /**
     * Rows match by numberId alone, so editing the name or number updates the existing row instead
     * of replacing it.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return other is PhoneNumberItem && other.numberId == this.numberId
    }

    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        return other is PhoneNumberItem && other.name == this.name && other.number == this.number
    }

    override fun bind(viewBinding: EditTextLayoutBinding, position: Int) {

        viewBinding.titleText.text = name
        // This local shadows the property, so the handler reaches the item's field through the
        // labelled this; a null number shows as empty text.
        var number: String = (number ?: "")
        viewBinding.inputField.apply {
            setText(number)
            textWatcher =
                addOnChangeTextListener(scope = scope, handler = { newText ->
                    val currentText = newText.toString()
                    if (currentText != this@PhoneNumberItem.number) {
                        // The text is stored before the callback runs, and the comparison above
                        // skips text the item already holds, so setting the same text again
                        // reports nothing.
                        this@PhoneNumberItem.number = currentText
                        onNumberChanged.invoke(numberId, currentText)
                    }
                })
            if (focus) {
                requestFocus()
                // Focus is requested only on the first bind after the item is created with focus
                // true.
                focus = false
            }
        }

        viewBinding.iconImage.setOnClickListener {
            onDeleteClick.invoke(numberId)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<EditTextLayoutBinding>) {
        textWatcher?.let {
            viewHolder.binding.inputField.removeTextChangedListener(it)
        }
        textWatcher = null
        // cancelChildren leaves the scope itself active, so the next bind can launch work in it
        // again.
        scope.coroutineContext.cancelChildren()
        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View) = EditTextLayoutBinding.bind(view)
}
