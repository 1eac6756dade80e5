package com.dorvorio.onphone.service.pushhandler

/**
 * What a handler of the resolver pipeline decided: whether the push is shown, the text a
 * notification shows instead of the push's own body, the name it shows as its title, and the
 * notification channel the fallback picks for a push type that has one.
 */
data class HandlerResult(
    val handled: Boolean,
    val body: String? = null,
    val name: String? = null,
    val destination: String? = null,
)
