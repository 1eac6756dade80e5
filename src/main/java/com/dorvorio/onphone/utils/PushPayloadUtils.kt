package com.dorvorio.onphone.utils

import org.json.JSONObject

/**
 * The push payload of an incoming call as the incoming-call notification carries it on: the push
 * data as one JSON object.
 */
object PushPayloadUtils {
    /** The id of the own number a call push is for. */
    fun extractId(data: Map<String, String>): String? = data["id"]

    fun toPayloadString(data: Map<String, String>): String = JSONObject(data).toString()
}
