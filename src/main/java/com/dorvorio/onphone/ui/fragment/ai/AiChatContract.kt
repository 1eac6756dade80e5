package com.dorvorio.onphone.ui.fragment.ai

/** The key of the recognized text in the recognize screen's result bundle. */
const val RECOGNIZE_IMAGE_RESULT = "recognize_image_result"

/** One-shot effects of the chat for its fragment; each screen acts on those it knows. */
interface AiChatUiEffect

data object PopToMainMenu : AiChatUiEffect

/** Data about a problem in the app that the helper sheet may pass to the assistant. */
data class SendExtensionDataToAi(val data: AppIssueData) : AiChatUiEffect

/** An answer has arrived; the sheet posts it as a notification titled [title]. */
data class IncomingAiMessageUiEffect(val title: String) : AiChatUiEffect

/** A signal for the sheet: it switches the chat into the matching mode. */
data class SignalReceivedUiEffect(val message: HapticCommand) : AiChatUiEffect

enum class HapticCommand { SUCCESS, ERROR }

/** Texts describing a problem in the app (logs, the screen's state) for the assistant. */
data class AppIssueData(val texts: List<String>) {
    fun hasTextsToSend() = texts.any { it.isNotBlank() }
}

/** What the chat screen asks of its view model. */
sealed interface AiChatUiEvent

data class SendChatMessage(val text: String, val images: unnamed.ChatAttachmentUris? = null) : AiChatUiEvent

/** The text recognized in a picture goes to the assistant; an invisible one stays out of the list. */
data class CallRecognizeImageOnAssistant(val recognizeText: String, val isVisible: Boolean) : AiChatUiEvent

/** The same as [CallRecognizeImageOnAssistant], from the helper sheet. */
data class CallRecognizeImageOnInstagram(val recognizeText: String, val isVisible: Boolean) : AiChatUiEvent

/** The issue's texts go to the assistant as one hidden question. */
data class ReceiveAppIssueData(val data: AppIssueData) : AiChatUiEvent

data class ShowSuccessMode(val value: Unit) : AiChatUiEvent

data class ShowErrorMode(val value: Unit) : AiChatUiEvent

data object GoProDialogDismissed : AiChatUiEvent

data object CloseChat : AiChatUiEvent

/** The composed chat's acknowledgements of its one-off effects: text applied or reset, report flagged, report sent. */
data object TextApplied : AiChatUiEvent

data object TextReset : AiChatUiEvent

data object FlagSet : AiChatUiEvent

data object ReportSent : AiChatUiEvent

data object ImageSaveHandled : AiChatUiEvent
