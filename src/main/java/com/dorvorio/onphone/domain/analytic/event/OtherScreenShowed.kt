/*
 * Singleton event with no properties, reported under the name other_brand_screen_shown.
 */
package com.dorvorio.onphone.domain.analytic.event

object OtherScreenShowed : AnalyticEvent("other_brand_screen_shown")
