/*
 * Lays out the phone number field inside a Row by setting up an AutoSizingTextField with the
 * style's font size as the maximum and 16.sp as the minimum. PhoneNumberTextFieldBody is its
 * content: it takes a font size and draws the text field at that size. The same TextFieldState
 * goes to both.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.ui.components.text.AutoSizingTextField

internal class PhoneNumberFieldRowContent(
    private val rowScope: RowScope,
    private val state: TextFieldState,
    private val textStyle: TextStyle,
    private val interactionSource: MutableInteractionSource,
    private val onValueChange: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AutoSizingTextField(
            modifier = rowScope.run {
                Modifier
                    .padding(start = 4.dp)
                    .weight(1f)
            }.fillMaxHeight(),
            textFieldState = state,
            text = "+",
            maxFontSize = textStyle.fontSize,
            minFontSize = 16.sp,
            lineHeight = textStyle.lineHeight,
            horizontalPadding = 16f,
            textStyle = textStyle,
            content = PhoneNumberTextFieldBody(
                textStyle = textStyle,
                state = state,
                interactionSource = interactionSource,
                onValueChange = onValueChange,
            ),
        )
    }
}
