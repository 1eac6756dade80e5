/*
 * Holds a user id with a version name and code, all as strings.
 */
package com.dorvorio.onphone.viewmodel

data class CopyTextId(
    val userId: String,
    val versionName: String,
    val versionCode: String,
)
