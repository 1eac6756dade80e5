/*
 * Maps each user number response to the selected-user ContactInfo through toSelectedUser, and
 * passes null through as null.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.ui.model.ContactInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun ContactsViewModelV2.selectedUserFlow(
    source: Flow<UserNumberResponse?>
): Flow<ContactInfo?> = source.map { response -> toSelectedUser(response) }
