/*
 * Returns true only when both the found state and the filter flag are true, reading their current
 * values on each call.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class ShowFilterContacts(
    private val contactsFound: State<Boolean>,
    private val filterOn: MutableState<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return contactsFound.value && filterOn.value
    }
}
