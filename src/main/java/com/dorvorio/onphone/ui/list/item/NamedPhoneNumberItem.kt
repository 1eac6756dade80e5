/*
 * Shows a named phone number as a title and a formatted subtitle. Rows are matched by numberId and
 * rebound only when the name or the phone number changes. The item owns a main-thread coroutine
 * scope, and unbind cancels that scope's child jobs before the view is recycled.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.TextPairItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

class NamedPhoneNumberItem(
    private val numberId: String,
    private val name: String,
    val phoneNumber: String,
    private val getCost: suspend () -> String
) : BindableItem<TextPairItemBinding>() {

    override fun getLayout(): Int = R.layout.text_pair_item

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is NamedPhoneNumberItem) {
            return other.name == name && other.phoneNumber == phoneNumber
        }
        return false
    }

    /**
     * MainScope runs on the main dispatcher; because unbind calls cancelChildren, the scope stays
     * usable across repeated bind and unbind cycles.
     */
    private val scope = MainScope()
    override fun isSameAs(other: Item<*>): Boolean = other is NamedPhoneNumberItem && other.numberId == numberId
    override fun unbind(viewHolder: GroupieViewHolder<TextPairItemBinding>) {
        scope.coroutineContext.cancelChildren()
        super.unbind(viewHolder)
    }

    override fun bind(viewBinding: TextPairItemBinding, position: Int) {
        viewBinding.titleTxt.text = name
        // The number is formatted only for display; hasSameContentAs compares the raw phoneNumber.
        viewBinding.subtitleTxt.text = PhoneNumberFormatter.formatNumber(phoneNumber)
    }

    // Looks up the child views by ID and reports the first one that is missing.
    override fun initializeViewBinding(view: View): TextPairItemBinding {
        // Lookup goes tvName then tvNumber. If tvName is missing, the error names tvName and
        // tvNumber is never looked up.
        var viewId = R.id.tvName
        val titleText = ViewBindings.findChildViewById<TextView>(view, viewId)
        if (titleText != null) {
            viewId = R.id.tvNumber
            val subtitleText = ViewBindings.findChildViewById<TextView>(view, viewId)
            if (subtitleText != null) {
                // The view found under tvNumber is passed before the one found under tvName; keep
                // that order when editing this call.
                return TextPairItemBinding(view as ConstraintLayout, subtitleText, titleText)
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
