package com.dorvorio.onphone.data.state

import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.repository.Status
import com.dorvorio.onphone.domain.model.response.UserNumberResponse

/** What is dispatched to the app's state store. */
sealed interface AppStateActions {
    /** The screen asks for [permission]. */
    data class RequestPermission(val permission: Permission) : AppStateActions

    /** The contacts permission now has [status]. */
    data class ContactsPermissionEvent(val status: Status) : AppStateActions

    /** The user's numbers were read, each with its badge count, and as the server's responses. */
    data class Loaded(
        val numbersWithBadges: List<NumberWithBadges>,
        val numbers: List<UserNumberResponse>,
    ) : AppStateActions
}
