/*
 * Not-found network exception whose wrapped cause is optional and defaults null.
 */
package com.dorvorio.onphone.data.network.exceptions

class NotFoundException(error: Throwable? = null): NetworkException(cause = error)
