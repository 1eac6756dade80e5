/*
 * Singleton event provider_button_pressed that holds the chosen AuthType as its only property.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.AuthType
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object ProviderButtonClicked : AnalyticEvent("provider_button_pressed") {
    /**
     * Typed as AuthType rather than String, so only values of that type can be assigned.
     */
    var provider by analyticProperty<AuthType>()
}
