/*
 * Holds optional next and previous page links, each just an href; absent links default to null
 * when deserialized.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class PageNavigationLinks(val next: PageNavigationLink? = null, val prev: PageNavigationLink? = null) {

    @Serializable
    data class PageNavigationLink(val href: String)
}
