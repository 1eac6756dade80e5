package com.dorvorio.onphone.data.state

/**
 * One state of the app's state store: the user's numbers with their badge counts, the contacts
 * permission and the numbers badge.
 */
data class AppStateSnapshot(
    val numbersState: NumbersState = NumbersState(),
    val contactsPermissionState: ContactsPermissionState = ContactsPermissionState(),
    val numbersBadgeState: NumbersBadgeState = NumbersBadgeState(),
    val isNumberRequired: Boolean = false,
) {
    /** [contactsPermissionState] under the name the contacts screens read. */
    val permissionState: ContactsPermissionState get() = contactsPermissionState

    /** [numbersBadgeState] under the name the badge flows read. */
    val numbersBadge: NumbersBadgeState get() = numbersBadgeState
}
