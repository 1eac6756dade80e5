package com.dorvorio.onphone.ui.components.base

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's text field colours: no indicator line, a transparent container unless one is given. */
@Composable
fun textFieldColors(
    containerColor: Color = Color.Transparent,
    focusedContainerColor: Color = containerColor,
    focusedTextColor: Color = MaterialTheme.colorScheme.onPrimary,
    cursorColor: Color = MaterialTheme.colorScheme.primary,
    focusedTrailingIconColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
): TextFieldColors = TextFieldDefaults.colors(
    focusedTextColor = focusedTextColor,
    unfocusedTextColor = focusedTextColor,
    focusedContainerColor = focusedContainerColor,
    unfocusedContainerColor = containerColor,
    disabledContainerColor = containerColor,
    cursorColor = cursorColor,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
    focusedTrailingIconColor = focusedTrailingIconColor,
)
