/*
 * Singleton event share_this_number_button_pressed with a Place property; unlike
 * SettingsButtonClicked, it sets no initial value.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object ShareNumberClicked : AnalyticEvent("share_this_number_button_pressed") {
    var place by analyticProperty<Place>()
}
