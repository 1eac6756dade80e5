/*
 * Event class whose name is supplied at construction, so one type can report any screen-shown
 * name.
 */
package com.dorvorio.onphone.domain.analytic.event

class ScreenShown(eventName: String) : AnalyticEvent(eventName)
