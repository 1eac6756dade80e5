package com.dorvorio.onphone.service.pushhandler

/**
 * Makes the handler of the resolver pipeline (PushMessageResolverBuilder and its handlers). The
 * service keeps it unused: it runs its own type switch.
 */
fun interface PushMessageResolver {
    fun create(): PushResultHandler
}

/**
 * The resolver pipeline's handler: the result of the first handler whose predicate matches.
 */
fun interface PushResultHandler {
    suspend fun resolve(data: Map<String, String>): HandlerResult?
}
