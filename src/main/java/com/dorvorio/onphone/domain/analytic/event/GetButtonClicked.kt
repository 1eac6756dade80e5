/*
 * Each instance holds place, productId and days; only productId passes an explicit string to
 * analyticProperty.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

class GetButtonClicked : AnalyticEvent("get_button_pressed") {

    var place by analyticProperty<Place>()
    var productId by analyticProperty<String>("product_id")
    var days by analyticProperty<String>()
}
