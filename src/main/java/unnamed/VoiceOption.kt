package unnamed

/**
 * A voice or language choice of the text-to-speech screen: its code and the name shown.
 */
data class VoiceOption(val code: String, val name: String)
