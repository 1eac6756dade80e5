package com.solvidor.clientcore.core.api.models

/**
 * What conversations are sorted by; toString() is the value sent to the server.
 */
enum class OrderBy(private val value: String) {
    CREATED("created"),
    CUSTOM_SORT_KEY("custom_sort_key");

    override fun toString(): String = value
}
