/*
 * Asks the repository for contacts access and dispatches the returned status into app state.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.AppStateActions

internal suspend fun ContactsViewModelV2.requestContactsPermission(onCompletion: (() -> Unit)? = null) {
    try {
        val status = permissionRepository.requestContacts()
        appStateActions.dispatch(AppStateActions.ContactsPermissionEvent(status.status))
    } finally {
        onCompletion?.invoke()
    }
}
