/*
 * Overwrites file with bytes in a single write and closes the stream even when writing fails.
 */
package com.dorvorio.onphone.data.repository

import java.io.File

internal suspend fun saveImage(file: File, bytes: ByteArray) {
    file.outputStream().use {
        it.write(bytes)
    }
}
