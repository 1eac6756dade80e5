/*
 * Singleton event named add_contact_button_pressed that declares no properties, so its params map
 * starts empty.
 */
package com.dorvorio.onphone.domain.analytic.event

object AddContactButtonClicked : AnalyticEvent("add_contact_button_pressed")
