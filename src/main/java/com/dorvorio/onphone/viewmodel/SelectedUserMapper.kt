/*
 * Builds the selected-user ContactInfo from a response with the view model's phoneNumberHelper. A
 * null response gives null.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.ui.model.ContactInfo

internal fun ContactsViewModelV2.toSelectedUser(response: UserNumberResponse?): ContactInfo? =
    response?.let { notNullResponse ->
        ContactInfo.SelectedUserNumberFactory.create(notNullResponse, phoneNumberHelper)
    }
