/*
 * Singleton event named blocked_numbers_settings_pressed that declares no properties of its own.
 */
package com.dorvorio.onphone.domain.analytic.event

object BlockedNumbersSettingsClicked : AnalyticEvent("blocked_numbers_settings_pressed")
