package com.dorvorio.onphone.ui.fragment.ai

/** The key of the recognized text in the recognize screen's result bundle. */
const val RECOGNIZE_IMAGE_RESULT = "recognize_image_result"

/** One-shot effects of the chat for its fragment. */
sealed interface AiChatUiEffect

data object PopToMainMenu : AiChatUiEffect

/** What the chat screen asks of its view model. */
sealed interface AiChatUiEvent

data class SendChatMessage(val text: String) : AiChatUiEvent

/** The text recognized in a picture goes to the assistant; an invisible one stays out of the list. */
data class CallRecognizeImageOnAssistant(val recognizeText: String, val isVisible: Boolean) : AiChatUiEvent

data object GoProDialogDismissed : AiChatUiEvent

data object CloseChat : AiChatUiEvent
