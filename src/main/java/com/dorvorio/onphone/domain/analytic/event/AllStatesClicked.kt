/*
 * Singleton event named all_states_pressed that declares no properties of its own.
 */
package com.dorvorio.onphone.domain.analytic.event

object AllStatesClicked : AnalyticEvent("all_states_pressed")
