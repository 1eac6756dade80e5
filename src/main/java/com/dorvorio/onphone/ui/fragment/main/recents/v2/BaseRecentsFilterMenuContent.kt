/*
 * Holds a dismiss callback, padding, modifier and composable content; invoking it inside
 * composition renders BaseRecentsFilterMenu with those values and the content as its slot.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BaseRecentsFilterMenuContent(
    private val onDismiss: () -> Unit,
    private val contentPadding: PaddingValues,
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() = BaseRecentsFilterMenu(onDismiss, contentPadding, modifier) { content() }
}
