package com.solvidor.android_core

/**
 * This class contains all methods and properties related to the push notification handling in Solvidor Client SDK.
 *
 */
interface VGPushStaticAPI {

    /**
     *  Extracts push notification type from push notification data.
     *
     *  @param dataString push notification data
     *  @return type of push notification
     */
    fun getPushNotificationType(dataString: String?): PushType {
        // Null input, or input lacking "nexmo", is UNKNOWN before any event_type is checked.
        return if (dataString == null) {
            PushType.UNKNOWN
        } else if (!dataString.contains("nexmo")) {
            PushType.UNKNOWN
        } else {
            // These are plain substring checks, so the key, colon and quotes must appear with no
            // spaces. Invites are tested first, and "sdp" anywhere in an invite makes it
            // INCOMING_CALL.
            if (dataString.contains("\"event_type\":\"member:invited\"")) {
                if (dataString.contains("sdp")) {
                    // INCOMING_CALL notification includes SDP data
                    PushType.INCOMING_CALL
                } else {
                    // CONVERSATION_INVITE notification doesn't include SDP data
                    PushType.CONVERSATION_INVITE
                }
            } else if (dataString.contains("\"event_type\":\"message\"")) {
                PushType.NEW_MESSAGE
            } else if (dataString.contains("\"event_type\":\"custom:\"")) {
                PushType.CUSTOM
            } else {
                PushType.UNKNOWN
            }
        }
    }
}
