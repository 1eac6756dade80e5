/*
 * Reports searching only when the query holds a non-whitespace character, so "" and "  " both give
 * false.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.State

private class SearchingCheck(
    private val searchQuery: State<String>
) : () -> Boolean {
    override fun invoke(): Boolean = searchQuery.value.isNotBlank()
}
