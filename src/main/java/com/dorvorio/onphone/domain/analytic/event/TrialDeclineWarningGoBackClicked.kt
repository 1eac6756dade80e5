/*
 * Singleton analytics event with no properties, reported as go_back_button_pressed.
 */
package com.dorvorio.onphone.domain.analytic.event

object TrialDeclineWarningGoBackClicked : AnalyticEvent("go_back_button_pressed")
