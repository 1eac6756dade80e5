/*
 * Returns a persistent list holding only elements equal to its first, so [a, b, a] gives [a, a];
 * an empty list comes back unchanged.
 */
package com.dorvorio.onphone.utils.extensions

import kotlinx.collections.immutable.PersistentList

fun <T> PersistentList<T>.removeExceptFirst(): PersistentList<T> {
    var list = this
    val firstOrNull = list.firstOrNull()

    if (firstOrNull != null) {
        val result = list.removeAll { it != firstOrNull }
        if (result != null) {
            list = result
        }
    }
    return list
}
