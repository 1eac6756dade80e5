/*
 * Singleton event named already_have_code_pressed that declares no properties of its own.
 */
package com.dorvorio.onphone.domain.analytic.event

object AlreadyHaveCodeClicked : AnalyticEvent("already_have_code_pressed")
