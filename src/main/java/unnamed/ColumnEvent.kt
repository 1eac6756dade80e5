package unnamed

/** The one result the chat list's column reports to its caller. */
data object ColumnEvent
