/*
 * Network exception without a cause, signalling that a request body was too large.
 */
package com.dorvorio.onphone.data.network.exceptions

class PayloadTooLargeException : NetworkException()
