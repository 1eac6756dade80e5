/*
 * Singleton event with no properties beyond the name given to AnalyticEvent.
 */
package com.dorvorio.onphone.domain.analytic.event

object InstructionsEsimPressed : AnalyticEvent("instructions_esim_pressed")
