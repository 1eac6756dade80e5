/*
 * Singleton event with no properties, named privacy_settings_pressed.
 */
package com.dorvorio.onphone.domain.analytic.event

object PrivacySettingsClicked : AnalyticEvent("privacy_settings_pressed")
