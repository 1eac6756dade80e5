package com.dorvorio.onphone.utils

import org.json.JSONObject

/**
 * The push payload of an incoming call as the incoming-call notification carries it on: the push
 * data as one JSON object.
 */
object PushPayloadUtils {
    fun toPayloadString(data: Map<String, String>): String = JSONObject(data).toString()
}
