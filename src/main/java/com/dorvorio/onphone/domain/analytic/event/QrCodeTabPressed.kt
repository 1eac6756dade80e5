package com.dorvorio.onphone.domain.analytic.event

/**
 * Carries no properties; only the event name is reported.
 */
object QrCodeTabPressed : AnalyticEvent("qr_code_tab_pressed")
