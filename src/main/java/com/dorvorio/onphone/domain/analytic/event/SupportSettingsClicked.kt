/*
 * Singleton event with no params, for a support settings press.
 */
package com.dorvorio.onphone.domain.analytic.event

object SupportSettingsClicked : AnalyticEvent("support_settings_pressed")
