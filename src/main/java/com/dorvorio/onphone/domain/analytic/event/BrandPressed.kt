/*
 * Singleton event whose string type property is delegated to analyticProperty with the explicit
 * key type.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object BrandPressed : AnalyticEvent("brand_button_pressed") {
    var type by analyticProperty<String>("type")
}
