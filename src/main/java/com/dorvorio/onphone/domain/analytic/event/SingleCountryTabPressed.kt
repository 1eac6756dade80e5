/*
 * Singleton event with no properties, named single_country_tab_pressed.
 */
package com.dorvorio.onphone.domain.analytic.event

object SingleCountryTabPressed : AnalyticEvent("single_country_tab_pressed")
