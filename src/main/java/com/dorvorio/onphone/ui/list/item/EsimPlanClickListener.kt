/*
 * Routes a click to one of the item's two callbacks, chosen by clickType; a status click on a
 * scheduled plan does nothing.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus

class EsimPlanClickListener(val item: EsimItem, val clickType: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    // 0: status click (ignored for scheduled plans), otherwise auto-renew click
    when (clickType) {
      0 -> {
        if (item.status != EsimPlanStatus.SCHEDULED) item.esimStatusListener(item)
      }

      else -> item.autoRenewListener(item)
    }
  }
}
