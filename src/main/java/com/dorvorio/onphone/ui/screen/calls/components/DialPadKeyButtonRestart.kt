/*
 * Stores the ten DialPadKeyButton arguments as private fields, and the composable invoke forwards
 * them by position to DialPadKeyButton.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

internal class DialPadKeyButtonRestart (
    private val primaryText: String?,
    private val secondaryText: String?,
    private val tertiaryText: String?,
    private val modifier: Modifier?,
    private val primaryStyle: TextStyle,
    private val secondaryStyle: TextStyle,
    private val tertiaryStyle: TextStyle,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: (() -> Unit)?
) {
    @Composable
    fun invoke() {
        // Arguments go by position, so the constructor's field order must match DialPadKeyButton's
        // parameter order. Swapping two fields of the same type, such as the three TextStyle
        // values, would still compile.
        DialPadKeyButton(primaryText, secondaryText, tertiaryText, modifier, primaryStyle, secondaryStyle, tertiaryStyle, enabled, onClick, onLongClick)
    }
}
