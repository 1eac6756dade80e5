/*
 * Singleton event named bottom_banner_pressed that declares no properties of its own.
 */
package com.dorvorio.onphone.domain.analytic.event

object BottomBannerClicked : AnalyticEvent("bottom_banner_pressed")
