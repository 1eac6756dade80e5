/*
 * Lists the type strings that conversation events carry in their JSON type field.
 */
package com.solvidor.clientcore.core.actions

enum class CSConversationEventType(var jsonType: String) {
    MEMBER_INVITED("member:invited"),
    MEMBER_JOINED("member:joined"),
    MEMBER_LEFT("member:left"),
    MESSAGE("message"),
    EPHEMERAL("ephemeral"),
    /**
     * Ends with a colon because it is used as a prefix: the serializer matches any type that
     * starts with it.
     */
    CUSTOM("custom:"),
    EVENT_DELETE("event:delete"),
    MESSAGE_DELIVERED("message:delivered"),
    MESSAGE_REJECTED("message:rejected"),
    MESSAGE_UNDELIVERABLE("message:undeliverable"),
    MESSAGE_SUBMITTED("message:submitted"),
    MESSAGE_SEEN("message:seen")
}
