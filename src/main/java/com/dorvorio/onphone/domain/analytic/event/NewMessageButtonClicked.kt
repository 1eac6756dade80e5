/*
 * Singleton event with no properties, so the object is used exactly as declared.
 */
package com.dorvorio.onphone.domain.analytic.event

object NewMessageButtonClicked : AnalyticEvent("new_message_button_pressed")
