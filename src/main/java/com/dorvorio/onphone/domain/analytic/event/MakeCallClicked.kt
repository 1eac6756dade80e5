/*
 * Each instance of this make_call event pairs a Place with a country string, kept separately per
 * object.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

class MakeCallClicked : AnalyticEvent("make_call") {

    var place by analyticProperty<Place>()
    var country by analyticProperty<String>()
}
