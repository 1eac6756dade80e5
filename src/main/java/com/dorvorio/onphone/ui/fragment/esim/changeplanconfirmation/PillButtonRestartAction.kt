/*
 * Returns a composable lambda that, each time it is invoked, calls PillButton with the text,
 * colours, click callback and modifier captured when this function ran.
 */
package com.dorvorio.onphone.ui.fragment.esim.changeplanconfirmation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

fun PillButtonRestartAction(
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier
): @Composable() () -> Unit {

    return {
        PillButton(
            text = text,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            onClick = onClick,
            modifier = modifier
        )
    }
}
