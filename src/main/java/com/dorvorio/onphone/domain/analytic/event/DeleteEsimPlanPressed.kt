/*
 * Property-less singleton event; one object is shared by every use.
 */
package com.dorvorio.onphone.domain.analytic.event

object DeleteEsimPlanPressed : AnalyticEvent("delete_esim_plan_button_pressed")
