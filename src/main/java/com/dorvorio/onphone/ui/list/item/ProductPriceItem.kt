/*
 * Binds a price row that shows the price text and coin count. Tapping the third text runs the
 * supplied action, then logs a GetButtonClicked event tagged with the source place.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CardTitleBinding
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
      firstText.setText(price)
      thirdText1.setText(coins.toString())
      thirdText.setOnClickListener {
        // The action runs before the event is built, so the log is sent only after it returns, and
        // an exception thrown here skips the log.
        onClickAction()
        // The displayed price string doubles as the logged product.
        val event = GetButtonClicked().apply {
          place = sourcePlace
          productId = price
        }
        logEvent(event)
      }
    }
  }

  override fun initializeViewBinding(view: View): CardTitleBinding {
    return CardTitleBinding.bind(view)
  }
}
