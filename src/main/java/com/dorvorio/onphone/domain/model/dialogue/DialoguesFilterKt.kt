/*
 * Classifies dialogue filters: ALL applies no narrowing, while UNREAD and PINNED do.
 */
@file:JvmName("DialoguesFilterKt")

package com.dorvorio.onphone.domain.model.dialogue

fun DialoguesFilter.isNotEmptyFilter(): Boolean = !isEmptyFilter()

fun DialoguesFilter.isEmptyFilter(): Boolean {
    // Because this when is an expression over the enum, any new filter must be classified here
    // before the code compiles.
    return when (this) {
        DialoguesFilter.ALL -> true
        DialoguesFilter.UNREAD -> false
        DialoguesFilter.PINNED -> false
    }
}
