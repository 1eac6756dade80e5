package unnamed

/** What the send button's press did: it started, it was let go ([finished]) or it was cancelled. */
sealed interface SendPressEvent

data object SendPressStarted : SendPressEvent

data class SendPressReleased(val finished: Boolean) : SendPressEvent

data object SendPressCancelled : SendPressEvent
