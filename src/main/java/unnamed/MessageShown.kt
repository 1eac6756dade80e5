package unnamed

/** Handed to a snackbar's caller once the message was shown. */
data object MessageShown
