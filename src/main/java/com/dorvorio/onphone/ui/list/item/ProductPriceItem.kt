package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CardTitleBinding
import com.dorvorio.onphone.domain.analytic.GetButtonType
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.GetButtonClicked
import com.xwray.groupie.viewbinding.BindableItem

data class ProductPriceItem(
  val price: String,
  val coins: Int,
  val onClickAction: () -> Unit,
  val sourcePlace: Place,
  val logEvent: (GetButtonClicked) -> Unit
) : BindableItem<CardTitleBinding>() {

  override fun getLayout(): Int = R.layout.card_title

  override fun bind(viewBinding: CardTitleBinding, position: Int) {
    viewBinding.apply {
      subtitle.setText(price)
      title.setText(coins.toString())
      button.setOnClickListener {
        // The action runs before logging, so if onClickAction throws, no event is recorded.
        onClickAction()
        // The displayed price string doubles as the logged button name, and the city zone is
        // always empty here.
        val event = GetButtonClicked(
          getButtonType = GetButtonType.ADDON,
          getButtonCitiZone = "",
          getButtonPlace = sourcePlace,
          getButtonName = price,
        )
        logEvent(event)
      }
    }
  }

  override fun initializeViewBinding(view: View): CardTitleBinding {
    return CardTitleBinding.bind(view)
  }
}
