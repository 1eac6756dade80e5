package com.dorvorio.onphone.data.state

import com.dorvorio.onphone.data.repository.Status

/** The last known status of the contacts permission. */
data class ContactsPermissionState(val status: Status = Status.DENIED)
