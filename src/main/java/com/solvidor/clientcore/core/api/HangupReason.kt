package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

/**
 * Why a call ended, as reported to the hangup listener.
 */
@CustomExportEnum
enum class HangupReason {
    remoteReject,
    remoteHangup,
    localHangup,
    mediaTimeout,
    remoteNoAnswerTimeout
}
