/*
 * Singleton event named cancel_button_pressed that declares no properties of its own.
 */
package com.dorvorio.onphone.domain.analytic.event

object CancelButtonPressed : AnalyticEvent("cancel_button_pressed")
