/*
 * Exception for video conversion failures; message and cause are both optional.
 */
package com.dorvorio.onphone.domain.exception

class VideoConversionException(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
