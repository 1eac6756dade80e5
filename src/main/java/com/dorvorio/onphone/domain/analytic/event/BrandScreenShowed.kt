/*
 * Singleton event named select_brand_screen_shown that declares no properties of its own.
 */
package com.dorvorio.onphone.domain.analytic.event

object BrandScreenShowed : AnalyticEvent("select_brand_screen_shown")
