/*
 * Base IOException that every other network exception class here extends.
 */
package com.dorvorio.onphone.data.network.exceptions

import java.io.IOException

open class NetworkException(
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)
