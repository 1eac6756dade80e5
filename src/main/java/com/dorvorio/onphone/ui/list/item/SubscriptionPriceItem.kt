/*
 * Shows one subscription plan as a card with its length in days, its price and a button that runs
 * onClickAction.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CardTitleBinding
import com.dorvorio.onphone.domain.analytic.event.GetButtonClicked
import com.xwray.groupie.viewbinding.BindableItem

data class SubscriptionPriceItem(
    val days: Int, val price: Int,
    val onClickAction: () -> Unit,
    val logEvent: (GetButtonClicked) -> Unit
) : BindableItem<CardTitleBinding>() {

    override fun getLayout(): Int {
        return R.layout.card_title
    }

    override fun bind(binding: CardTitleBinding, position: Int) {
        binding.apply {
            // plan_days is formatted with days as its argument; for example, 30 is filled into the
            // plan_days text. The price is shown as a bare integer with nothing added.
            val text = root.context.getString(R.string.plan_days, days)
            subtitle.text = text
            title.text = price.toString()
            button.setOnClickListener { onClickAction() }
        }
    }

    override fun initializeViewBinding(view: View): CardTitleBinding {
        return CardTitleBinding.bind(view)
    }
}
