/*
 * Pairs a Permission with its current Status as one immutable value.
 */
package com.dorvorio.onphone.data.repository

data class PermissionStatus(
    val permission: Permission,
    val status: Status
)
