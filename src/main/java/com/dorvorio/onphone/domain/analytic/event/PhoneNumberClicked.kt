/*
 * Singleton event phone_number_pressed with no properties; as an object, every use shares this one
 * instance.
 */
package com.dorvorio.onphone.domain.analytic.event

object PhoneNumberClicked : AnalyticEvent("phone_number_pressed")
