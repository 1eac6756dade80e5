/*
 * Reduces a stream of app state snapshots to their contacts permission state by calling
 * toContactsPermissionState on each one.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.AppStateSnapshot
import com.dorvorio.onphone.data.state.ContactsPermissionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<AppStateSnapshot>.contactsPermissionStates(): Flow<ContactsPermissionState> =
    map { state -> state.toContactsPermissionState() }
