/*
 * Singleton analytics event sent as daily_coins_button_pressed, with no extra properties.
 */
package com.dorvorio.onphone.domain.analytic.event

object DailyCoinsButtonPressed : AnalyticEvent("daily_coins_button_pressed")
