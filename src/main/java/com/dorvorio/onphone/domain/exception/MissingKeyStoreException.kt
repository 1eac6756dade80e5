/*
 * Exception for an absent or unusable AndroidKeyStore, with default message and optional cause.
 */
package com.dorvorio.onphone.domain.exception

class MissingKeyStoreException(message: String = "AndroidKeyStore is missing or unavailable", cause: Throwable? = null) : Exception(message, cause)
