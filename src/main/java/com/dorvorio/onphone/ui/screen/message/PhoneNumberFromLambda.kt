package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable lambda object for PhoneNumberFrom; contact id may be null and is passed on unchanged,
 * and with no phone number the row is not drawn, as on the screen.
 */
internal class PhoneNumberFromLambda(
    private val phoneNumber: String?,
    private val contactId: Int?,
    private val modifier: Modifier,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (phoneNumber != null) {
            PhoneNumberFrom(
                phoneNumber = phoneNumber,
                contactId = contactId,
                modifier = modifier,
                onClick = onClick
            )
        }
    }
}
