/*
 * Each instance of this purchase event holds countries and amount, both as delegated String
 * properties.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

class EsimPurchasedSuccessfully : AnalyticEvent("esim_purchased_successfully") {

    var countries by analyticProperty<String>()
    var amount by analyticProperty<String>()
}
