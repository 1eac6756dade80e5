/*
 * Serializable form of a WhatsApp template's policy and locale, built from the public template
 * model.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class WhatsappObject(val policy: String? = null, val locale: String) {
    companion object {
        /**
         * Lets WhatsappObject(model) copy both fields; a null policy stays null.
         */
        operator fun invoke(whatsapp: MessageTemplateEvent.WhatsappObject): WhatsappObject =
            WhatsappObject(whatsapp.policy, whatsapp.locale)
    }
}
