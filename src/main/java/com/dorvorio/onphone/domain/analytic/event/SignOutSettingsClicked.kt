/*
 * Singleton event with no properties, named sign_out_settings_pressed.
 */
package com.dorvorio.onphone.domain.analytic.event

object SignOutSettingsClicked : AnalyticEvent("sign_out_settings_pressed")
