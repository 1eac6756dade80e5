/*
 * Renders one day of a check-in reward list. bind builds the day label, writes the coin text,
 * shows or hides the done group and sets text colours from isSelected, and tints the background by
 * the day's parity. initializeViewBinding checks each required child id in turn before building
 * the binding. Both diff checks rely on the data-class equality of all four fields.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemCheckInBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/**
 * isAllOther replaces the numbered label with a single all-other-days label; day still decides the
 * background parity.
 */
data class CheckInItem(
    val day: Int,
    val rewardCoins: String,
    val isSelected: Boolean,
    val isAllOther: Boolean = false,
) : BindableItem<ItemCheckInBinding>() {

    override fun getLayout(): Int = R.layout.item_check_in

    override fun bind(
        viewBinding: ItemCheckInBinding,
        position: Int,
    ) {
        with(viewBinding) {
            // rem keeps the sign, so a negative odd day gives -1 and still counts as odd.
            val isOdd = day.rem(2) != 0
            val rootContext = rootLayout.context
            // The label is either the all-other-days string or the day text, a space and the
            // number, so day 3 ends in " 3"; toString keeps only the plain text.
            val dayLabel = StringBuilder().apply {
                if (isAllOther) {
                    append(rootContext.getString(R.string.all_other_days))
                } else {
                    append(rootContext.getText(R.string.day))
                    append(" ")
                    append(day)
                }
            }.toString()
            val coinsLabel = rewardCoins
            this.dayText.text = dayLabel
            this.titleText.text = coinsLabel

            // Day 3 has remainder 1, so it gets check_in_day_even_bg; day 4 gets
            // check_in_day_odd_bg.
            val imageRes = (if (isOdd) R.color.check_in_day_even_bg else R.color.check_in_day_odd_bg)
            // Both branches set the group visibility and every text colour, so a recycled view
            // keeps nothing from the item it showed before.
            if (isSelected) {
                checkInGroupDone.visibility = View.VISIBLE
                titleText.setTextColor(rootContext.getColor(R.color.green))
                statusText.setTextColor(rootContext.getColor(R.color.green))
            } else {
                checkInGroupDone.visibility = View.GONE
                titleText.setTextColor(rootContext.getColor(R.color.black))
                statusText.setTextColor(rootContext.getColor(R.color.check_in_status_text))
            }
            backgroundView.setBackgroundResource(imageRes)
        }
    }

    /**
     * Data-class equality compares day, rewardCoins, isSelected and isAllOther, so toggling
     * isSelected makes the item differ in content.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other == this
    }

    /**
     * Identity also uses full equality, so a changed item counts as a different item rather than
     * an update of the same one.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other == this
    }

    /**
     * Each id is looked up in order and id keeps the last one tried, so the exception names the
     * first missing view; the checkbox is only checked for presence and is not stored.
     */
    override fun initializeViewBinding(view: View): ItemCheckInBinding {
        var id = R.id.checkInCoins
        val titleText = ViewBindings.findChildViewById<TextView>(view, id)
        if (titleText != null) {
            id = R.id.checkInCoinsDivider
            val secondText = ViewBindings.findChildViewById<TextView>(view, id)
            if (secondText != null) {
                id = R.id.checkInCoinsDone
                val thirdText = ViewBindings.findChildViewById<TextView>(view, id)
                if (thirdText != null) {
                    id = R.id.checkInCoinsText
                    val statusText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (statusText != null) {
                        id = R.id.checkInDay
                        val dayText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (dayText != null) {
                            id = R.id.checkInDoneCheckBox
                            if (ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) != null) {
                                id = R.id.checkInGroupDone
                                val group = ViewBindings.findChildViewById<Group>(view, id)
                                if (group != null) {
                                    val layout = view as ConstraintLayout
                                    id = R.id.delimiterDaysAndCoins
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
