/*
 * Singleton event with no properties; one object serves every occurrence.
 */
package com.dorvorio.onphone.domain.analytic.event

object ExpensesSettingsClicked : AnalyticEvent("expenses_settings_pressed")
