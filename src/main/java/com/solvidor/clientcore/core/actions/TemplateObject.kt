package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import kotlinx.serialization.Serializable

/**
 * Content template of the message.
 * @property name Name of the template.
 * @property parameters Parameters for the template.
 */
@Serializable
internal data class TemplateObject(val name: String, val parameters: List<String>? = null) {
    companion object {
        /**
         * Lets TemplateObject(apiTemplate) convert the API model into this serializable form. Name
         * and parameters are copied as they are, so null parameters stay null.
         */
        operator fun invoke(template: MessageTemplateEvent.TemplateObject): TemplateObject =
            TemplateObject(template.name, template.parameters)
    }
}
