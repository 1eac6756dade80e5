/*
 * Wraps an AddEmailViewModel as a String-to-Unit function that forwards each received value to its
 * onEmailChange.
 */
package com.dorvorio.onphone.ui.screen

import com.dorvorio.onphone.viewmodel.AddEmailViewModel

private class EmailChangeHandler(private val receiver: AddEmailViewModel) : Function1<String, Unit> {
    override fun invoke(value: String) {
        receiver.onEmailChange(value)
    }
}
