/*
 * Holds the byte-to-kilobyte factor as a compile-time constant.
 */
package unnamed

object FileSizeConstants {
    const val BYTES_PER_KB = 1024
}
