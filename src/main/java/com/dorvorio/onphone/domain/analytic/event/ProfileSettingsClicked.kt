/*
 * Singleton event with no properties for the profile settings entry, named
 * profile_settings_screen.
 */
package com.dorvorio.onphone.domain.analytic.event

object ProfileSettingsClicked : AnalyticEvent("profile_settings_screen")
