package com.dorvorio.onphone.ui.screen.message

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

// Reports only user edits, skipping text that already matches the stored value.
internal suspend fun collectPhoneNumberChanges(
    fieldState: TextFieldState,
    onChange: (String) -> Unit,
    valueState: MutableState<String>,
) {
    // collectLatest drops a pending comparison when newer text arrives, so only the latest text is
    // checked.
    snapshotFlow { fieldState.text }.collectLatest { text ->
        val value = text.toString()
        // Text matching the stored value, as after syncPhoneNumber, is skipped so it doesn't loop
        // back through onChange.
        if (value != valueState.value) {
            onChange(value)
        }
    }
}
