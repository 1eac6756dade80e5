package com.dorvorio.onphone.service.pushhandler

/**
 * Collects the resolver pipeline's (predicate, handler) pairs in the order they are added; the
 * first pair whose predicate matches a push handles it.
 */
class PushMessageResolverImpl {
    val handlers = mutableListOf<Pair<(Map<String, String>) -> Boolean, suspend (Map<String, String>) -> HandlerResult?>>()

    operator fun Pair<(Map<String, String>) -> Boolean, suspend (Map<String, String>) -> HandlerResult?>.unaryPlus() {
        handlers += this
    }
}
