package unnamed

/** What the AI history screen tells its view model when it is shown. */
enum class ScreenEvent { OPENED }

/** Sent by the text-to-speech screen when it is first composed. */
sealed interface TextToSpeechCommand {
    data object Start : TextToSpeechCommand
}

/** Sent by the voice-cloning screen when it is first composed. */
sealed interface VoiceCloningCommand {
    data object Start : VoiceCloningCommand
}

/** Sent by the document chat screen when it is first composed. */
sealed interface DocMasterCommand {
    data object Start : DocMasterCommand
}
