/*
 * Exception with no message or cause; its type alone marks the failure.
 */
package com.dorvorio.onphone.data.exceptions

class EsimTimeoutException : Exception()
