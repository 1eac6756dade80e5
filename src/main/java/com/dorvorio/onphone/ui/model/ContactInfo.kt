package com.dorvorio.onphone.ui.model

import androidx.annotation.DrawableRes
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.formatPhoneNumber

/** One of the user's numbers as a contact row shows it: its id, the number and its country's flag. */
data class ContactInfo(
    val id: String,
    val number: String,
    @DrawableRes val flagRes: Int,
) {
    /** Builds the row of a user's number. */
    object SelectedUserNumberFactory {
        fun create(response: UserNumberResponse, phoneNumberHelper: PhoneNumberHelper) = ContactInfo(
            id = response.id,
            number = formatPhoneNumber(response.number, response.countryCode),
            flagRes = phoneNumberHelper.getFlagResourceId(response.countryCode),
        )
    }

    companion object {
        /** [SelectedUserNumberFactory.create]. */
        fun create(response: UserNumberResponse, phoneNumberHelper: PhoneNumberHelper) =
            SelectedUserNumberFactory.create(response, phoneNumberHelper)
    }
}
