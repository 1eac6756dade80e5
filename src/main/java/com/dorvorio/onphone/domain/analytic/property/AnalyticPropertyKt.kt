package com.dorvorio.onphone.domain.analytic.property

/**
 * Factory; a null name makes the key the delegated property's name.
 */
fun <R, T> analyticProperty(name: String? = null) = AnalyticProperty<R, T>(name)
