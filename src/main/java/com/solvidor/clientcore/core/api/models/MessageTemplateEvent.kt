/*
 * Holds a template message event: the body pairs the template's name and parameters with the
 * messaging settings, next to sender, conversation, id and memberStatus.
 */
package com.solvidor.clientcore.core.api.models

/**
 * A WhatsApp template message.
 */
data class MessageTemplateEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatus: Map<String, EventState>? = null
) : MessageEvent {
    data class Body(val templateObject: TemplateObject, val whatsappObject: WhatsappObject, val deletedAt: String? = null)

    /**
     * parameters defaults to null, which is distinct from an empty list.
     */
    data class TemplateObject(val name: String, val parameters: List<String>? = null)

    /**
     * locale must be given, while policy may be left null.
     */
    data class WhatsappObject(val policy: String? = null, val locale: String)
}
