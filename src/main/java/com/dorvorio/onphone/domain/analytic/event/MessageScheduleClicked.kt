/*
 * Singleton event object with an empty body and a fixed name.
 */
package com.dorvorio.onphone.domain.analytic.event

object MessageScheduleClicked : AnalyticEvent("message_schedule_button_pressed")
