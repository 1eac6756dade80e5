/*
 * Starts the permission request on ioDispatcher in viewModelScope and returns without waiting.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun ContactsViewModelV2.launchPermissionRequest() {
    viewModelScope.launch(ioDispatcher) {
        requestContactsPermission()
    }
}
