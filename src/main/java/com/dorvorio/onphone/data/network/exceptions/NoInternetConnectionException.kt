/*
 * Network exception that always wraps the underlying connectivity failure as cause.
 */
package com.dorvorio.onphone.data.network.exceptions

class NoInternetConnectionException(
    noInternetException: Throwable
) : NetworkException(cause = noInternetException)
