/*
 * Holds the reasons a call can be disconnected; networkChange is the only one.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

@CustomExportEnum
enum class CallDisconnectReason {
    networkChange
}
