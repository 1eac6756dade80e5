package unnamed

/**
 * A message the composed chat shows in its snackbar, with its duration kind.
 */
data class SnackbarMessage(val text: String, val duration: Int)
