/*
 * Root of the closed event hierarchy: each event holds a fixed name and a mutable string-to-string
 * parameter map.
 */
package com.dorvorio.onphone.domain.analytic.event

sealed class AnalyticEvent(val name: String) {
    val params = mutableMapOf<String, String>()
    override fun toString(): String {
        // Empty params print as the name plus a trailing space, e.g. "x "; otherwise as "x {a=b}".
        return "$name ${if (params.isEmpty()) "" else params}"
    }
}
