/*
 * Captures title, message, optional icon and spacing values, then renders NoResultsFound with them
 * when invoked as a composable lambda.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class NoResultsFoundContent(
    val modifier: Modifier,
    val titleRes: Int,
    val messageRes: Int,
    val iconRes: Int?,
    val horizontalSpacing: Float,
    val verticalSpacing: Float,
    val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // iconRes may be null and is forwarded unchanged, so NoResultsFound decides how a missing
        // icon is shown.
        NoResultsFound(
            modifier = modifier,
            titleRes = titleRes,
            messageRes = messageRes,
            iconRes = iconRes,
            horizontalSpacing = horizontalSpacing,
            verticalSpacing = verticalSpacing
        )
    }

}
