/*
 * Keeps a fixed set of layout, resource and style values and, when invoked inside composition,
 * forwards them unchanged to ListEmptyState; no value can change after construction.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/** Holds the arguments of a [ListEmptyState] call and composes it again with them. */
internal class ListEmptyStateContent(
    private val modifier: Modifier,
    private val emptyIconRes: Int,
    private val messageRes: Int,
    private val flags: Int,
    private val paddingStart: Dp,
    private val paddingTop: Dp,
    private val paddingEnd: Dp,
    private val paddingBottom: Dp,
    private val titleStyle: TextStyle,
    private val messageStyle: TextStyle,
    private val color: Color
) {
    @Composable
    operator fun invoke() {
        // Arguments go by position, so reordering same-typed values such as the three Ints or the
        // four Dp paddings would still compile yet swap them.
        ListEmptyState(
            modifier,
            emptyIconRes,
            messageRes,
            flags,
            paddingStart,
            paddingTop,
            paddingEnd,
            paddingBottom,
            titleStyle,
            messageStyle,
            color
        )
    }
}
