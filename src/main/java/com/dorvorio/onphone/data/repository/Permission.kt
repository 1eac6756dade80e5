/*
 * Declares four permission constants, CAMERA through NOTIFICATIONS, with each ordinal fixed by
 * declaration order.
 */
package com.dorvorio.onphone.data.repository

enum class Permission {
    CAMERA,
    MICROPHONE,
    CONTACTS,
    NOTIFICATIONS,
}
