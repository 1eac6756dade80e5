package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable

/**
 * A typealias for a composable function that renders the TopBar.
 */
typealias TopBarContent = @Composable () -> Unit

/**
 * Creates the composable content for the "TopBar".
 */
internal fun TopBarContent(
    onClick: () -> Unit,
): TopBarContent = { TopBar(onClick) }
