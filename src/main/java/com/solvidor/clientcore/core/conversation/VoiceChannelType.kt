/*
 * Lists the kinds of voice channel a conversation can use.
 */
package com.solvidor.clientcore.core.conversation

import com.solvidor.clientcore.utils.CustomExportEnum

@CustomExportEnum
enum class VoiceChannelType {
    app,
    phone,
    sip,
    websocket
}
