/*
 * Builds the starting state for a new AI chat from the create parameters and the settings store.
 * The input type, HOME_EMPTY_CHAT when absent, picks the branch: IMAGE_PRO loads image creation
 * data, PDF_MASTER needs uploaded file content, and other types get no header. An exception inside
 * a branch is logged and leaves the header null instead of aborting. Every returned state starts
 * with an empty message list, AUTO length and DEFAULT tone.
 */
package com.dorvorio.onphone.domain.usecase.ai

import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.ai.AiChatCreateParams
import com.dorvorio.onphone.domain.model.ai.AiChatInputType
import com.dorvorio.onphone.domain.model.ai.AiChatResponseLength
import com.dorvorio.onphone.domain.model.ai.AiChatResponseTone
import com.dorvorio.onphone.domain.model.ai.AiModel

import unnamed.AiChatSettingsStore
import unnamed.AiChatState
import unnamed.ApiConfig
import unnamed.AppConfigStore
import unnamed.ChatHeaderData
import unnamed.DocumentData
import unnamed.DocumentTitleData
import unnamed.ErrorLogger
import unnamed.ImageCreateData
import unnamed.UiText

suspend fun createAiChatStep(
    params: AiChatCreateParams,
    store: AiChatSettingsStore,
): AiChatState {
    val inputType = params.inputType ?: AiChatInputType.HOME_EMPTY_CHAT
    // Requires store.configSource to be an AppConfigStore, and the cast sits outside the try, so a
    // mismatch throws out of this function; the "gpt_model" value is resolved with
    // AiModel.getDefault() passed as the fallback.
    val model = AiModel.fromCodeOrDefault(
        (store.configSource as AppConfigStore).config.getString("gpt_model"),
        AiModel.getDefault(),
    )
    val apiConfig = ApiConfig(
        model = model,
        length = AiChatResponseLength.AUTO,
        tone = AiChatResponseTone.DEFAULT,
    )
    val isAddPhoto = inputType == AiChatInputType.HOME_ADD_PHOTO

    var imageCreateData: ImageCreateData? = null
    var documentData: DocumentData? = null
    val chatHeaderData = try {
        when (inputType) {
            AiChatInputType.IMAGE_PRO -> {
                // Set before loading, so it is kept even if loading fails
                documentData = DocumentData.Image
                imageCreateData = store.getImageCreateData()
                ChatHeaderData(
                    title = UiText.Resource(R.string.image_generation_question),
                    supportingText = UiText.Resource(R.string.image_lab_input_bar_input_text),
                )
            }

            AiChatInputType.PDF_MASTER -> {
                // A missing piece throws IllegalArgumentException before documentData is assigned,
                // so a failed PDF setup leaves both documentData and the header null.
                val data = requireNotNull(params.uploadFileContent)
                val documentId = requireNotNull(data.document.id)
                val documentUrl = requireNotNull(data.url)
                documentData = DocumentData.Pdf(documentId, documentUrl)
                ChatHeaderData(
                    title = UiText.Resource(R.string.doc_master_welcome_message),
                    documentTitle = DocumentTitleData(text = UiText.Text(documentId)),
                )
            }

            else -> null
        }
    } catch (error: Exception) {
        ErrorLogger.log(error)
        null
    }

    // Add-photo chats get no preview and are instead marked as waiting for a file upload below.
    val initialMessage = if (isAddPhoto) {
        null
    } else {
        // Content falls back in order: initialText, then the header's previewText, then an empty
        // text only when showEmptyPreview is set; for example, PDF_MASTER without initialText uses
        // the header's preview.
        AiChatState.Preview(
            content = params.initialText?.let { UiText.Text(it) }
                ?: chatHeaderData?.previewText
                ?: if (params.showEmptyPreview) UiText.Text("") else null,
            inputType = inputType,
        )
    }

    return AiChatState(
        apiConfig = apiConfig,
        imageCreateData = imageCreateData,
        chatHeaderData = chatHeaderData,
        preview = initialMessage,
        documentData = documentData,
        messageList = emptyList(),
        isWaitingFileUpload = isAddPhoto,
    )
}
