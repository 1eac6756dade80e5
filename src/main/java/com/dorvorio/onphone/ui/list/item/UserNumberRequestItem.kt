/*
 * A Groupie list row that shows a phone number with its flag and a status label, and turns taps
 * into events on a shared flow. bind loads the flag with Glide and shows the number with a leading
 * plus. It then picks the label's tint, text, icon and click listeners from state. Every tap goes
 * through globalClick, which emits AuthItem or EditNumber on UserNumberRequestClicks.events for a
 * collector elsewhere to handle.
 */
package com.dorvorio.onphone.ui.list.item

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.UserNumberRequestBinding
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.ui.list.click.UserNumberRequestClicks
import com.bumptech.glide.Glide
import com.tomergoldst.tooltips.ToolTipsManager
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

data class UserNumberRequestItem(
    val number: String,
    @DrawableRes val flagRes: Int,
    val state: Int,
    val provider: String,
    val authItem: Boolean = false
) : BindableItem<UserNumberRequestBinding>() {

    /**
     * Declared in the class body, so the generated equals ignores it, and so does
     * hasSameContentAs.
     */
    val toolTips = ToolTipsManager()

    override fun getLayout(): Int = R.layout.user_number_request

    /**
     * Data class equality compares number, flagRes, state, provider and authItem, so a change in
     * any of them makes the list rebind this row.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = other == this

    override fun initializeViewBinding(view: View): UserNumberRequestBinding {
        return UserNumberRequestBinding.bind(view)
    }

    /**
     * Rows match by number alone, so a number whose state changes is updated in place rather than
     * removed and reinserted.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        (other is UserNumberRequestItem) && (other.number == this.number)

    override fun bind(viewBinding: UserNumberRequestBinding, position: Int) {
        viewBinding.apply {
            val context = root.context

            Glide.with(context).load(this@UserNumberRequestItem.flagRes).into(iconImage)

            this@UserNumberRequestItem.number.apply {
                // For example, "15550100" is shown as "+15550100", while "+15550100" stays as it
                // is.
                val prefixedNumber = when (startsWith("+", ignoreCase = true)) {
                    true -> this@UserNumberRequestItem.number
                    else -> "+${this@UserNumberRequestItem.number}"
                }

                valueText.text = prefixedNumber
                // Views are recycled, so the copy icon and listener are set again on every bind;
                // state 0 below clears them afterwards.
                valueText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.copy),
                    null
                )
                valueText.setOnClickListener {
                    globalClick()
                }
            }

            // -1 uses the main color and the not-passed icon. 0 uses the main color and the passed
            // icon. Any other value, such as 2, uses the warning color and the in-review text.
            when (state) {
                -1 -> {
                    labelText.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.main_color))
                    labelText.setText(R.string.vla_verification_needed)
                    labelText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(context, R.drawable.user_number_not_passed),
                        null
                    )
                    rootLayout.setOnClickListener {
                        globalClick()
                    }
                    labelText.setOnClickListener {
                        globalClick()
                    }
                }
                0 -> {
                    // In state 0 only the label responds to taps. These listeners are cleared
                    // because a recycled view may still hold ones set for another state.
                    valueText.setOnClickListener(null)
                    rootLayout.setOnClickListener(null)
                    valueText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    labelText.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.main_color))
                    labelText.setOnClickListener {
                        globalClick()
                    }
                    // The provider matches the Telnyx name in any letter case, so "telnyx" and
                    // "TELNYX" both get the pass text.
                    labelText.setText(
                        when (provider.equals(Provider.TELNYX.providerName, true)) {
                            true -> R.string.user_verification_pass
                            else -> R.string.user_verification_purchase_number
                        }
                    )

                    labelText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(context, R.drawable.user_number_passed),
                        null
                    )
                }
                else -> {
                    labelText.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.warning))
                    labelText.setText(R.string.user_verification_in_review)
                    labelText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(context, R.drawable.icon_passed),
                        null
                    )
                    labelText.setOnClickListener {
                        globalClick()
                    }
                    rootLayout.setOnClickListener {
                        globalClick()
                    }
                }
            }
        }
    }

    // Emits the click event for this item: authorization for the auth item, otherwise editing the number.
    fun globalClick() {
        // emit is a suspend call, so it needs a coroutine. GlobalScope is not cancelled when the
        // row is recycled or the screen closes.
        GlobalScope.launch {
            if (authItem) {
                UserNumberRequestClicks.events.emit(UserNumberAction.AuthItem)
            } else {
                UserNumberRequestClicks.events.emit(UserNumberAction.EditNumber(number))
            }
        }
    }

    /**
     * Sealed, so a when over these actions in a collector can be exhaustive without an else
     * branch.
     */
    sealed class UserNumberAction {
        data object AuthItem : UserNumberAction()

        data class EditNumber(val number: String) : UserNumberAction()
    }
}
