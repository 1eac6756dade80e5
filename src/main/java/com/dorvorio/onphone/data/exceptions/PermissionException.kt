/*
 * Exception that hands its optional message and cause straight to Exception.
 */
package com.dorvorio.onphone.data.exceptions

class PermissionException(
    message: String?,
    cause: Throwable?,
) : Exception(message, cause)
