/*
 * Asks the AI client to write a short text and returns its text, or null when the response has no
 * data. The model code is read from the config manager, with the premium key tried before the
 * general one and a default model used if neither resolves. The subject is the caller's own text
 * or a phrase chosen by the query type, and the language and character limit go into the user and
 * system messages.
 */
package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.domain.model.ai.AiModel
import com.dorvorio.onphone.domain.model.ai.QuickTextQueryType
import unnamed.AiApiClient
import unnamed.AiRequestBody
import unnamed.AiSettings
import unnamed.AiSettingsImpl
import unnamed.ErrorHandler

class AskAiRepository(
    private val settings: AiSettings,
    private val client: AiApiClient,
) {
    suspend fun getAskAiWrite(
        subject: String? = null,
        queryType: QuickTextQueryType? = null,
        language: String,
        maxLength: Int,
    ): String? {
        // The cast requires settings to be an AiSettingsImpl; any other AiSettings implementation
        // makes it throw ClassCastException.
        val dataManager = (settings as AiSettingsImpl).configManager
        val aiModelCode = dataManager.getString("premium_features_language_model") ?: dataManager.getString("gpt_model")
        val currentModel =
            AiModel.fromCodeOrDefault(
                code = aiModelCode,
                default = AiModel.PREMIUM_FEATURE_DEFAULT,
            )

        val subject =
            subject ?: when (queryType) {
                null -> "random speech"
                QuickTextQueryType.TELL_STORY -> "Tell a story"
                QuickTextQueryType.INTRODUCE_PODCAST -> "Introduce a podcast"
                QuickTextQueryType.CREATE_VIDEO_VOICEOVER -> "Create a video voiceover"
            }

        val query =
            AiRequestBody(
                model = currentModel.code,
                message = "Write $subject. Respond in the $language",
                systemMessage = "The number of characters in response text should not exceed $maxLength.",
            )

        val response = client.request(outputType = "write", body = query)
        val data = response.data
        if (data != null) {
            return data.text()
        }
        // A response without data is reported to ErrorHandler with code 3, and the caller gets
        // null rather than an exception.
        ErrorHandler.handle(3, null)
        return null
    }
}
