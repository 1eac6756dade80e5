/*
 * Network exception with no message or cause, signalling a forbidden request.
 */
package com.dorvorio.onphone.data.network.exceptions

class ForbiddenException : NetworkException()
