/*
 * Property-less singleton event; the object itself is the whole event.
 */
package com.dorvorio.onphone.domain.analytic.event

object LaunchFirstTime : AnalyticEvent("launch_first_time")
