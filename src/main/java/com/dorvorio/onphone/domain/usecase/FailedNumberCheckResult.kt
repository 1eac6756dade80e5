/*
 * Tells whether a new failed request exists and, optionally, its phone number.
 */
package com.dorvorio.onphone.domain.usecase

data class FailedNumberCheckResult(
    val hasNewFailedRequest: Boolean,
    val phoneNumber: String?
)
