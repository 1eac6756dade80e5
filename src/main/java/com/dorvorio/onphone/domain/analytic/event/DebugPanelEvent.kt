/*
 * Analytics event debug_panel_shown; each instance holds its own place and fingerPrint values
 * through analyticProperty delegates.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

class DebugPanelEvent : AnalyticEvent("debug_panel_shown") {
    var place by analyticProperty<String>()
    var fingerPrint by analyticProperty<String>()
}
