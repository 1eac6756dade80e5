package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable

/**
 * A typealias for a composable function that renders the "RoundedDivider".
 */
typealias RoundedDividerContent = @Composable () -> Unit

/**
 * Creates the composable content for the "RoundedDivider".
 */
internal fun RoundedDividerContent(
    startRadius: Float,
    endRadius: Float
): RoundedDividerContent = { RoundedDivider(startRadius.dp, endRadius.dp) }
