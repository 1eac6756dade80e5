/*
 * Sets the blocked permission flag through update and keeps the other flags.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.update

internal fun ContactsViewModelV2.showPermissions() {
    _permissionFlags.update { current ->
        current.copy(blocked = true)
    }
}
