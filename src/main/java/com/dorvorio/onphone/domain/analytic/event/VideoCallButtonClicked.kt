/*
 * Singleton event for a video call press that tags itself with the Dial place.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object VideoCallButtonClicked : AnalyticEvent("video_call_button_pressed") {
    var place by analyticProperty<VideoCallButtonClicked, Place>()
    /**
     * Runs once when the object is created, after the delegate above exists; the delegate must be
     * declared before this block.
     */
    init {
        place = Place.Dial
    }
}
