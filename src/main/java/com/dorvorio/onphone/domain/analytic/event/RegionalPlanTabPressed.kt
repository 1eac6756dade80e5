/*
 * Singleton event with no properties, named regional_plan_tab_pressed.
 */
package com.dorvorio.onphone.domain.analytic.event

object RegionalPlanTabPressed : AnalyticEvent("regional_plan_tab_pressed")
