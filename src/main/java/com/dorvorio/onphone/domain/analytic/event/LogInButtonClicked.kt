/*
 * Singleton event with no properties, told apart only by its event name.
 */
package com.dorvorio.onphone.domain.analytic.event

object LogInButtonClicked : AnalyticEvent("logIn_button_pressed")
