/*
 * Singleton event for a subscribe button press; setting place or productId stores string params
 * under the keys "place" and "product_id".
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object SubscribeButtonClicked : AnalyticEvent("subscribe_button_pressed") {
    var place by analyticProperty<SubscribeButtonClicked, Place>()
    var productId by analyticProperty<SubscribeButtonClicked, String>("product_id")
}
