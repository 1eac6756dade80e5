/*
 * Draws a single-line, read-only Material TextField at a font size passed in by the caller, and
 * reworks its context menu around a custom clipboard paste item. Because typing is blocked, pasted
 * text is reported to onValueChange rather than written into state here.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.contextmenu.modifier.appendTextContextMenuComponents
import androidx.compose.foundation.text.contextmenu.modifier.filterTextContextMenuComponents
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.components.base.textFieldColors
import com.dorvorio.onphone.ui.utils.KeyboardConfig

internal class PhoneNumberTextFieldBody(
    private val textStyle: TextStyle,
    private val state: TextFieldState,
    private val interactionSource: MutableInteractionSource,
    private val onValueChange: (String) -> Unit,
) : @Composable (TextUnit) -> Unit {

    @Composable
    override operator fun invoke(fontSize: TextUnit) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Read here and handed to AppendPasteMenu, which reads the clipboard each time the
            // menu is built.
            val clipboardManager = LocalClipboardManager.current
            val pasteLabel = stringResource(android.R.string.paste)
            TextField(
                state = state,
                modifier = Modifier
                    .filterTextContextMenuComponents(ClipboardPasteFilter)
                    .appendTextContextMenuComponents(AppendPasteMenu(clipboardManager, pasteLabel, onValueChange)),
                readOnly = true,
                textStyle = textStyle.copy(fontSize = fontSize),
                lineLimits = TextFieldLineLimits.SingleLine,
                outputTransformation = KeyboardConfig(false),
                colors = textFieldColors(),
                contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                interactionSource = interactionSource,
            )
        }
    }
}
