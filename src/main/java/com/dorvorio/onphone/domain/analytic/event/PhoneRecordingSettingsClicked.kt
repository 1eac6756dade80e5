/*
 * Singleton event with no properties, named phone_recording_settings_pressed.
 */
package com.dorvorio.onphone.domain.analytic.event

object PhoneRecordingSettingsClicked : AnalyticEvent("phone_recording_settings_pressed")
