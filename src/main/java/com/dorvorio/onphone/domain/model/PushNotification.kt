/*
 * Holds push notification content decoded from JSON: literal title and body text, localization
 * keys with their argument lists, a click action and a channel id.
 */
package com.dorvorio.onphone.domain.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON stay null, and PushNotification()
 * gives the all-null fallback used by parsePushNotification.
 */
@Serializable
data class PushNotification(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("titleLocKey")
    val titleLocKey: String? = null,

    @SerializedName(value = "titleLocArgs")
    val titleLocArgs: List<String>? = null,

    @SerializedName("body")
    val body: String? = null,

    @SerializedName("bodyLocKey")
    val bodyLocKey: String? = null,

    @SerializedName("bodyLocArgs")
    val bodyLocArgs: List<String>? = null,


    @SerializedName("clickAction")
    val clickAction: String? = null,

    @SerializedName("channelId")
    val channelId: String? = null
)
