/*
 * Singleton analytics event logged as collect_coins_button_pressed, carrying no properties.
 */
package com.dorvorio.onphone.domain.analytic.event

object CollectCoinsPressed : AnalyticEvent("collect_coins_button_pressed")
