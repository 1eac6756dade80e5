/*
 * Fallback network exception that the paging code uses when a response lacks data.
 */
package com.dorvorio.onphone.data.network.exceptions

class UnknownNetworkErrorException(error: Throwable? = null): NetworkException(cause = error)
