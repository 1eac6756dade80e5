package com.dorvorio.onphone.service.pushhandler

fun buildHandlerResolver(
    fallback: suspend (Map<String, String>) -> HandlerResult,
    configure: (PushMessageResolverImpl) -> Unit,
): PushResultHandler {
    // configure runs once, here. resolve only reads the pairs it registered.
    val handlers = PushMessageResolverImpl().also(configure).handlers
    return object : PushResultHandler {
        override suspend fun resolve(data: Map<String, String>): HandlerResult? {
            // The first registered pair whose predicate matches handles the push, otherwise the fallback does.
            val handler = handlers.firstOrNull { (predicate, _) -> predicate(data) }?.second ?: fallback
            // A null from the chosen handler is returned as is. The fallback is not tried in that
            // case.
            return handler(data)
        }
    }
}
