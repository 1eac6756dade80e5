package unnamed

/**
 * Timing of a generated speech, one entry per character of its text: the characters and the
 * second at which each starts and ends in the audio.
 */
data class CharactersTiming(
    val characters: List<String>,
    val characterStartTimesSeconds: List<Double>,
    val characterEndTimesSeconds: List<Double>,
)
