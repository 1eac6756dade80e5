/*
 * Lists the message kinds a message event body can have, each with a lowercase serial name. The
 * body serializer matches on the uppercased constant names rather than on these serial names.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class CSMessageType {
    @SerialName("text") TEXT,
    @SerialName("image") IMAGE,
    @SerialName("video") VIDEO,
    @SerialName("audio") AUDIO,
    @SerialName("file") FILE,
    @SerialName("vcard") VCARD,
    @SerialName("custom") CUSTOM,
    @SerialName("template") TEMPLATE,
    @SerialName("location") LOCATION
}
