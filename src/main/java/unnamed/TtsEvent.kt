package unnamed

/**
 * The device engine finished an utterance: [errorCode] is null when it was spoken to the end.
 */
data class TtsEvent(val utteranceId: String, val errorCode: Int?)
