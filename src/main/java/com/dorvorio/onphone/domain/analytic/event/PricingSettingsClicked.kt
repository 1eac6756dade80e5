/*
 * Singleton event with no properties, named pricing_settings_pressed.
 */
package com.dorvorio.onphone.domain.analytic.event

object PricingSettingsClicked : AnalyticEvent("pricing_settings_pressed")
