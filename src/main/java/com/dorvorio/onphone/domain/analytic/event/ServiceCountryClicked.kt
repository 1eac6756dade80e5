/*
 * Singleton event service_country_pressed with a country string and a Boolean VIP flag.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object ServiceCountryClicked : AnalyticEvent("service_country_pressed") {
    var country by analyticProperty<String>()
    /**
     * Passes the name argument isVIP, whose casing differs from the Kotlin property name isVip.
     */
    var isVip by analyticProperty<Boolean>("isVIP")
}
