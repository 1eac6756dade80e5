package com.solvidor.clientcore.core.api.models

/**
 * The order of a page's items.
 */
enum class PresentingOrder {
    asc,
    desc
}
