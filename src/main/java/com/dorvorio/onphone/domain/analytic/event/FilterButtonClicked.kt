/*
 * Parameterless singleton event, referenced directly as an object and never constructed.
 */
package com.dorvorio.onphone.domain.analytic.event

object FilterButtonClicked : AnalyticEvent("filter_button_pressed")
