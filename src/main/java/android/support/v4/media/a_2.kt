package android.support.v4.media

/**
 * The app's clock call as the minifier outlined it into this package (not media code): the current
 * time in milliseconds, used for file-name stamps and click times.
 */
object a_2 {
    @JvmStatic
    fun c(): Long = System.currentTimeMillis()
}
