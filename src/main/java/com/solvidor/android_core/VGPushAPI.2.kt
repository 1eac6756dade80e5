package com.solvidor.android_core

/**
 * Extracts the JSON data string from push notification data.
 * @param dataString Push notification data
 * @return JSON data string without the nexmo= prefix and the trailing character
 */
@InternalSolvidorAPI
fun extractJsonFromPushData(dataString: String): String {
    // If "nexmo=" is absent, the whole string is kept. The last character is always dropped.
    return dataString.substringAfter("nexmo=").dropLast(1)
}
