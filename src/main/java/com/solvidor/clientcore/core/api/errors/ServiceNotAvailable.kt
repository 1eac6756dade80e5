/*
 * Internal error whose message embeds a status code, 500 unless one is given.
 */
package com.solvidor.clientcore.core.api.errors

class ServiceNotAvailable(
    statusCode: Int = 500
) : InternalError(
    "internal:error:service_no_available",
    "ServiceNotAvailable:$statusCode",
)
