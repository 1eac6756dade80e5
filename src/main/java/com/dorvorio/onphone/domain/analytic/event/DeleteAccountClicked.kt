/*
 * Singleton event with no properties; only its event name identifies it.
 */
package com.dorvorio.onphone.domain.analytic.event

object DeleteAccountClicked : AnalyticEvent("delete_accout_settings_pressed")
