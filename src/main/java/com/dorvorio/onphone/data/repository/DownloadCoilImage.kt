/*
 * Saves an image held in Coil's singleton disk cache under key to shared storage. It opens a cache
 * snapshot, takes its data file, and passes it to the repository's MediaStore saver on Android Q
 * and later or to the legacy saver below that. A missing cache or snapshot, or any exception,
 * gives ImageSaveResult(false).
 */
package com.dorvorio.onphone.data.repository

import android.os.Build
import coil3.SingletonImageLoader
import unnamed.ImageSaveResult
import unnamed.Logger

@Suppress("ReturnCount", "TooGenericExceptionCaught")
internal suspend fun downloadCoilImage(repo: FileRepository, key: String): ImageSaveResult {
    val diskCache = SingletonImageLoader.get(repo.context).diskCache
    val snapshot = diskCache?.openSnapshot(key)
    if (snapshot == null) {
        Logger.logException(Exception("Failed to openSnapshot")) { key }
        return ImageSaveResult(false)
    }

    return snapshot.use { snapshot ->
        try {
            val imageFile = snapshot.data.toFile()

            // Takes the text after the key's last dot, so a key ending in .png gives png, and a
            // key with no dot gives webp.
            val extension = key.substringAfterLast('.', "webp")

            val fileName = "Onphone_${System.currentTimeMillis()}.$extension"

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                repo.saveImageToMediaStore(imageFile, fileName)
            } else {
                repo.saveImageToLegacyStorage(imageFile, fileName)
            }
        } catch (e: Exception) {
            Logger.logException(e)
            ImageSaveResult(false)
        }
    }
}
