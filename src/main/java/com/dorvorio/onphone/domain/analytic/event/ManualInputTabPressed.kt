/*
 * Singleton event that defines no properties of its own, just a name.
 */
package com.dorvorio.onphone.domain.analytic.event

object ManualInputTabPressed : AnalyticEvent("manual_input_tab_pressed")
