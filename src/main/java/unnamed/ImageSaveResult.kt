package unnamed

/**
 * Whether a chat image was saved to the device.
 */
data class ImageSaveResult(val success: Boolean)
