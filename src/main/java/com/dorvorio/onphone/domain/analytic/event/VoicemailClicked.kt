/*
 * Singleton event for a voicemail press that presets place to MyNumbers when the object is first
 * initialized; callers may overwrite it.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object VoicemailClicked : AnalyticEvent("voicemail_pressed") {
    var place by analyticProperty<VoicemailClicked, Place>()
    init {
        place = Place.MyNumbers
    }
}
