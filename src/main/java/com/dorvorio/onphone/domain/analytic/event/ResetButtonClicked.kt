/*
 * Singleton event with no properties, named reset_button_pressed.
 */
package com.dorvorio.onphone.domain.analytic.event

object ResetButtonClicked : AnalyticEvent("reset_button_pressed")
