/*
 * A class, not an object, so each instance has its own params map and place is set per instance.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

/**
 * No init block assigns place here, unlike the singleton events that set a default.
 */
class CallRecordSettingsClicked : AnalyticEvent("call_recorder_pressed") {
    var place by analyticProperty<Place>()
}
