/*
 * Internal error whose message carries the 503 status of a temporarily unavailable service.
 */
package com.solvidor.clientcore.core.api.errors

class ServiceTempNotAvailable : InternalError(
    "internal:error:service_temp_not_available",
    "ServiceTempNotAvailable:503"
)
