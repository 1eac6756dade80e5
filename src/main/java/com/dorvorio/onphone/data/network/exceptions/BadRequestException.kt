/*
 * IOException subtype that carries an optional error body for rejected requests.
 */
package com.dorvorio.onphone.data.network.exceptions

class BadRequestException(
    val errorBody: Any? = null,
    cause: Throwable? = null
) : NetworkException(cause = cause)
