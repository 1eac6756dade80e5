/*
 * Reads the contacts permission state out of an app state snapshot.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.AppStateSnapshot
import com.dorvorio.onphone.data.state.ContactsPermissionState

internal fun AppStateSnapshot.toContactsPermissionState(): ContactsPermissionState =
    contactsPermissionState
