package com.dorvorio.onphone.service.pushhandler

// Matches push payloads that carry a "melbevex" entry.
class MelbevexPredicate : PredicateValueSource() {
    override val logName by lazy { "MelbevexPredicate" }
    /**
     * Only the key's presence counts; its value is never inspected.
     */
    override val predicate: (Map<String, String>) -> Boolean = {
        it.containsKey("melbevex")
    }
}
