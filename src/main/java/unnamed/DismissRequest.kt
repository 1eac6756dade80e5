package unnamed

/** Handed to a sheet's caller when the visible sheet asks to be dismissed. */
data object DismissRequest
