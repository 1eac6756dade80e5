/*
 * Exception with no message or cause, so callers can tell it apart only by its type.
 */
package com.dorvorio.onphone.data.exceptions

class ImageCompressionException : Exception()
