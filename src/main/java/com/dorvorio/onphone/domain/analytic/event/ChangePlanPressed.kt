/*
 * Singleton event named change_plan_button_pressed that declares no properties of its own.
 */
package com.dorvorio.onphone.domain.analytic.event

object ChangePlanPressed : AnalyticEvent("change_plan_button_pressed")
