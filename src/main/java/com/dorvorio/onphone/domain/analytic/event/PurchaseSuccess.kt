/*
 * Singleton event purchase_success that carries a product id, a brand and a Boolean blogger-link
 * flag.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object PurchaseSuccess : AnalyticEvent("purchase_success") {
    /**
     * Unlike brand, this property and bloggerLink pass an explicit name argument to
     * analyticProperty.
     */
    var productId by analyticProperty<String>("product_id")
    var brand by analyticProperty<String>()
    var bloggerLink by analyticProperty<Boolean>("blogger_link")
}
