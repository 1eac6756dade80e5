/*
 * Decodes push JSON with Gson, and checks whether the decoded notification carries any displayable
 * text, key or arguments.
 */
package com.dorvorio.onphone.domain.model

import com.google.gson.Gson
import timber.log.Timber

/**
 * True only when title, body, both keys and both argument lists are blank or empty; clickAction
 * and channelId are ignored.
 */
fun PushNotification.isEmptyContent(): Boolean {
    return ((title.isNullOrBlank() && titleLocKey.isNullOrBlank()) && (body.isNullOrBlank() && bodyLocKey.isNullOrBlank())
            && (titleLocArgs.isNullOrEmpty() && bodyLocArgs.isNullOrEmpty()))
}

fun parsePushNotification(json: String): PushNotification {
    try {
        return Gson().fromJson(json, PushNotification::class.java)
    } catch (e: Exception) {
        // On any parse exception, logs it and returns an all-null instance, which isEmptyContent
        // reports as empty.
        Timber.e(e, message = "mapPushNotification error")
    }
    return PushNotification()
}
