package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.databinding.ItemCheckInBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/**
 * As a data class, equality covers all four fields, and both diff callbacks rely on it.
 */
data class CheckInItem(
    val day: Int,
    val rewardCoins: String,
    val isSelected: Boolean,
    val isAllOther: Boolean = false,
) : BindableItem<ItemCheckInBinding>() {

    override fun getLayout(): Int = 2131558636

    override fun bind(
        viewBinding: ItemCheckInBinding,
        position: Int,
    ) {
        with(viewBinding) {
            // rem keeps the sign, so negative odd days also count as odd. For example, -1 rem 2 is
            // -1.
            val isOdd = day.rem(2) != 0
            val rootContext = rootLayout.context
            val dayLabel = StringBuilder().apply {
                // When isAllOther is set, day is ignored. Otherwise the label is text, a space,
                // then the day, e.g. "<text> 3".
                if (isAllOther) {
                    append(rootContext.getString(2132017232))
                } else {
                    append(rootContext.getText(2132017544))
                    append(" ")
                    append(day)
                }
            }.toString()
            val coinsLabel = rewardCoins
            this.dayText.text = dayLabel
            this.titleText.text = coinsLabel

            // The background follows only day parity, never isSelected.
            val imageRes = (if (isOdd) 2131100661 else 2131100659)
            // Both branches set visibility and both colours, because a recycled view keeps
            // whatever the previous item set.
            if (isSelected) {
                checkInGroupDone.visibility = View.VISIBLE
                titleText.setTextColor(rootContext.getColor(2131099925))
                statusText.setTextColor(rootContext.getColor(2131099925))
            } else {
                checkInGroupDone.visibility = View.GONE
                titleText.setTextColor(rootContext.getColor(2131099691))
                statusText.setTextColor(rootContext.getColor(2131099780))
            }
            backgroundView.setBackgroundResource(imageRes)
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Full equality means any field change also fails isSameAs below. The row is then replaced
        // rather than updated.
        return other == this
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other == this
    }

    override fun initializeViewBinding(view: View): ItemCheckInBinding {
        var id = 2131362242
        val titleText = ViewBindings.findChildViewById<TextView>(view, id)
        if (titleText != null) {
            id = 2131362243
            val secondText = ViewBindings.findChildViewById<TextView>(view, id)
            if (secondText != null) {
                id = 2131362244
                val thirdText = ViewBindings.findChildViewById<TextView>(view, id)
                if (thirdText != null) {
                    id = 2131362245
                    val statusText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (statusText != null) {
                        id = 2131362246
                        val dayText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (dayText != null) {
                            id = 2131362249
                            // The checkbox must exist or binding throws, but it is not kept in the
                            // binding.
                            if (ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) != null) {
                                id = 2131362251
                                val group = ViewBindings.findChildViewById<Group>(view, id)
                                if (group != null) {
                                    // The root layout fills two binding slots.
                                    val layout = view as ConstraintLayout
                                    id = 2131362368
                                    val backgroundView = ViewBindings.findChildViewById<View>(view, id)
                                    if (backgroundView != null) {
                                        return ItemCheckInBinding(
                                            layout, titleText, secondText, thirdText, statusText, dayText,
                                            group, layout, backgroundView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
