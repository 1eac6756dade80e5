/*
 * Singleton event that carries no properties, only its name.
 */
package com.dorvorio.onphone.domain.analytic.event

object EditEsimPressed : AnalyticEvent("edit_esim_pressed")
