/*
 * Wraps PhoneNumbersBlock in a composable lambda that, each time it runs, calls the block again
 * with the captured list and change callback.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.runtime.Composable

fun PhoneNumbersBlockRestartAction(
    phoneStates: ArrayList<PhoneFieldState>,
    onValueChange: (List<PhoneFieldState>) -> Unit
): @Composable() () -> Unit {

    return {
        PhoneNumbersBlock(
            phoneStates = phoneStates,
            onValueChange = onValueChange
        )
    }
}
