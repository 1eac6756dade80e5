package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ChannelType of a channel
 */
@Serializable
enum class ChannelType {
    /** App */
    @SerialName("app") APP,
    /** Phone */
    @SerialName("phone") PHONE,
    /** PSTN (Public Switched Telephone Network) */
    @SerialName("pstn") PSTN,
    /** SIP */
    @SerialName("sip") SIP,
    /** VBC */
    @SerialName("vbc") VBC,
    /** Websocket */
    @SerialName("websocket") WEBSOCKET,
    /** SMS */
    @SerialName("sms") SMS,
    /** MMS */
    @SerialName("mms") MMS,
    /** WhatsApp */
    @SerialName("whatsapp") WHATSAPP,
    /** Viber */
    @SerialName("viber") VIBER,
    /** Messenger */
    @SerialName("messenger") MESSENGER,
}
