/*
 * Wraps the app's AppCheckbox in a box sized to its content with 4dp of end padding, for a
 * selection checkbox placed beside a message.
 */
package com.dorvorio.onphone.ui.screen.dialogue.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.components.base.AppCheckbox

/**
 * This top-level modifier is created once and shared by every messageCheckbox call.
 */
val paddingModifier = Modifier.padding(end = 4.dp)

@Suppress("FunctionName")
@Composable
fun messageCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Box(
        modifier = paddingModifier.wrapContentSize()
    ) {
        AppCheckbox(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}
