package com.dorvorio.onphone.domain.analytic.property

/**
 * Factory; a null name makes the key the delegated property's name.
 */
fun <R, T> analyticProperty(name: String? = null) = AnalyticProperty<R, T>(name)

/** Owner-agnostic form used by the events: `var provider by analyticProperty<AuthType>()`. */
@JvmName("analyticPropertyOfAny")
fun <T> analyticProperty(name: String? = null) = AnalyticProperty<Any, T>(name)
