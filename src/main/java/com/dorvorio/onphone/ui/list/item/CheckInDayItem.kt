/*
 * A Groupie item for one day of the check-in streak. It binds the day label, reward, subscription
 * note, done marker and today highlight, and forwards taps to onClick. isSameAs matches rows by
 * dayNumber, while hasSameContentAs uses the data class's full equality.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemCheckInBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/** A day of the check-in v2 streak; a tap on it runs [onClick]. */
data class CheckInDayItem(
    val dayNumber: Int,
    val reward: String,
    val isToday: Boolean = false,
    val isChecked: Boolean,
    val isSubscriptionRequired: Boolean,
    val isCheckedPremium: Boolean = false,
    private val onClick: () -> Unit,
) : BindableItem<ItemCheckInBinding>() {

    override fun getLayout(): Int = R.layout.item_check_in

    override fun bind(viewBinding: ItemCheckInBinding, position: Int) {
        with(viewBinding) {
            val context = rootLayout.context
            // The label is the resource text followed by the number, for example the text then "
            // 3" for day 3.
            dayText.text = "${context.getText(R.string.check_in_days)} $dayNumber"
            titleText.text = reward
            // A day that needs a subscription says so until the user has one.
            statusText.text = if (isSubscriptionRequired && !isCheckedPremium) context.getString(R.string.paid_plan) else ""
            // GONE rather than INVISIBLE, so an unchecked day gives up the done group's space.
            checkInGroupDone.visibility = if (isChecked) View.VISIBLE else View.GONE
            // Only today's day gets the accent background; all other days get a transparent one.
            backgroundView.setBackgroundResource(if (isToday) R.color.colorAccent else R.color.transparent)
            rootLayout.setOnClickListener { onClick() }
        }
    }

    /**
     * Data-class equality includes onClick, and lambdas compare by reference. An item rebuilt with
     * a new lambda therefore counts as changed and is rebound.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = other == this

    override fun isSameAs(other: Item<*>): Boolean = (other as? CheckInDayItem)?.dayNumber == dayNumber

    /**
     * The binding is assembled by hand from view ids in constructor order. The root view is passed
     * both as the ConstraintLayout and again as the eighth argument.
     */
    override fun initializeViewBinding(view: View): ItemCheckInBinding = ItemCheckInBinding(
        view as ConstraintLayout,
        view.findViewById(R.id.checkInCoins),
        view.findViewById(R.id.checkInCoinsDivider),
        view.findViewById(R.id.checkInCoinsDone),
        view.findViewById(R.id.checkInCoinsText),
        view.findViewById(R.id.checkInDay),
        view.findViewById(R.id.checkInGroupDone),
        view,
        view.findViewById(R.id.delimiterDaysAndCoins),
    )
}
