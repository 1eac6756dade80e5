/*
 * Builds the received-data log text only when invoked, embedding the map's string form.
 */
package com.dorvorio.onphone.service

internal class ReceivedMessageLog(private val data: Map<String, String>) : () -> Any {
    override fun invoke() = "PushNotificationService: message received map: $data"
}
