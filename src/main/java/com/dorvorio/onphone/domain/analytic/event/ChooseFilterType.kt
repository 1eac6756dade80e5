/*
 * Singleton event with a string filter property; as an object, its state persists between uses.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object ChooseFilterType : AnalyticEvent("choose_filter_type") {
    var filter by analyticProperty<String>()
}
