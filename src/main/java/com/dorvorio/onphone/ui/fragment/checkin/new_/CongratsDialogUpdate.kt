/*
 * Holds a flag, a count and two callbacks, and its invoke operator passes them unchanged to
 * CongratsDialog without any progress value.
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import androidx.compose.runtime.Composable

class CongratsDialogUpdate(val isPositive :Boolean, val count: Int,
                           private val onResult: (Boolean) -> Unit,
                           val onDismiss: () -> Unit
){

    @Composable
    operator fun invoke() {
        CongratsDialog(isPositive, count, onResult, onDismiss)
    }
}
