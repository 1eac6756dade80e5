package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable lambda object for PhoneNumberFrom; phone number and contact id may each be null and
 * are passed on unchanged.
 */
internal class PhoneNumberFromLambda(
    private val phoneNumber: String?,
    private val contactId: Int?,
    private val modifier: Modifier,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PhoneNumberFrom(
            phoneNumber = phoneNumber,
            contactId = contactId,
            modifier = modifier,
            onClick = onClick
        )
    }
}
