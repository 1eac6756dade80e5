/*
 * The three filters that can narrow a dialogue list.
 */
package com.dorvorio.onphone.domain.model.dialogue

enum class DialoguesFilter {
    ALL,
    UNREAD,
    PINNED
}
