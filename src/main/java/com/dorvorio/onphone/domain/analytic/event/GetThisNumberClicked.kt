/*
 * Singleton event without properties; its name string is all it supplies.
 */
package com.dorvorio.onphone.domain.analytic.event

object GetThisNumberClicked : AnalyticEvent("get_this_number_pressed")
