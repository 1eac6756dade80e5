/*
 * Shows one phone entry as a row of two texts, the contact name and the formatted number, and
 * hands the entry's id to onClick when the row is tapped. Groupie matches old and new rows through
 * isSameAs, which compares numberId. It then calls hasSameContentAs to decide whether a matched
 * row must be rebound, and that check looks only at name and number. initializeViewBinding builds
 * the binding from the inflated view before bind fills it. unbind cancels the coroutines running
 * in the item's main-thread scope before the row is recycled.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.TwoTextLayoutBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

class ClickablePhoneNumberItem(
    internal val numberId: String,
    private val name: String,
    val number: String,
    internal val onClick: (id: String) -> Unit
) : BindableItem<TwoTextLayoutBinding>() {

    private val scope = MainScope()

    override fun getLayout(): Int = R.layout.two_text_layout

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is ClickablePhoneNumberItem) {
            // numberId is left to isSameAs, and onClick is not compared, so a new item that
            // differs only in its callback does not cause a rebind.
            return other.name == name && other.number == number
        }
        return false
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is ClickablePhoneNumberItem && other.numberId == numberId
    }

    override fun unbind(viewHolder: GroupieViewHolder<TwoTextLayoutBinding>) {
        // cancelChildren stops the child jobs but leaves the scope itself active, so the same item
        // can launch work again after a later bind.
        scope.coroutineContext.cancelChildren()
        super.unbind(viewHolder)
    }

    override fun bind(viewBinding: TwoTextLayoutBinding, position: Int) {
        // The listener is set again on every bind, so a recycled row view always reports this
        // item's id and not the id of the item it showed before.
        viewBinding.rootLayout.setOnClickListener { onClick.invoke(numberId) }
        viewBinding.firstText.text = name
        // Only the displayed text is formatted; the raw number stays in the field that
        // hasSameContentAs compares.
        viewBinding.secondText.text = PhoneNumberFormatter.formatNumber(number)
    }

    // Looks up the child views by ID and reports the first one that is missing.
    override fun initializeViewBinding(view: View): TwoTextLayoutBinding {
        // viewId always holds the id being looked up, so the error names the view that failed: if
        // tvName is found but tvNumber is not, the message names tvNumber.
        var viewId = R.id.tvName
        val firstText = ViewBindings.findChildViewById<TextView>(view, viewId)
        if (firstText != null) {
            viewId = R.id.tvNumber
            val secondText = ViewBindings.findChildViewById<TextView>(view, viewId)
            if (secondText != null) {
                // The root must be a ConstraintLayout; any other root type fails here with a
                // ClassCastException instead of the missing-view error.
                return TwoTextLayoutBinding(view as ConstraintLayout, firstText, secondText)
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
