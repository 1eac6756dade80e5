package com.dorvorio.onphone.service.pushhandler

/**
 * The "payloads" JSON of a regulatory-documents-validation-failed push: the reason shown to the user.
 */
data class ValidationPayload(val message: String?)
