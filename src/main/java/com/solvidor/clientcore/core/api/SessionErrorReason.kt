package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

/**
 * Why an established session ended on its own.
 */
@CustomExportEnum
enum class SessionErrorReason {
    TokenExpired,
    TransportClosed,
    PingTimeout
}
