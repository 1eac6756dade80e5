/*
 * Loads an image from a URI string, rights it by its EXIF orientation and reads its text with ML
 * Kit, over the whole image or a caller-chosen rectangle. recognize decodes the bitmap, reads EXIF
 * through a second stream, applies a rotate or mirror matrix and hands the result to processImage.
 * processImage crops if asked and passes the image to UniversalTextRecognizer, which runs every
 * recognizer concurrently and turns each failure into null. The non-null result with the longest
 * text is returned.
 */
package com.dorvorio.onphone.data.repository.ai

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.io.FileNotFoundException
import java.io.IOException

class RecognizeRepository(private val context: Context) {

    /**
     * Runs several text recognizers on the same image.
     */
    class UniversalTextRecognizer(private val recognizers: List<TextRecognizer>) {

        /**
         * Process input imageForAnalyzing and return a [List] of Texts objects for all text recognizers.
         */
        suspend fun processImageAllScripts(
            imageForAnalyzing: InputImage
        ): List<Text?> = coroutineScope {
            // Each recognizer gets its own async task in this scope so they run concurrently;
            // awaitAll returns results in the recognizers' order.
            val asyncTasks = recognizers.map {
                parseImageAsync(it, imageForAnalyzing)
            }
            asyncTasks.awaitAll()
        }

        private fun CoroutineScope.parseImageAsync(
            textRecognizer: TextRecognizer,
            inputImage: InputImage
        ): Deferred<Text?> = async {
            // Catching here stops one failing recognizer from cancelling the shared coroutineScope
            // and its siblings; its slot in the list becomes null.
            try {
                textRecognizer.process(inputImage).await()
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
    }

    /**
     * callback receives the size of the already oriented image, e.g. a 4000x3000 photo tagged
     * ROTATE_90 reports 3000x4000, and returns a crop rectangle or null for the whole image.
     */
    suspend fun recognize(
        imageUri: String,
        callback: (width: Int, height: Int) -> Rect?
    ): Text? {
        val imageUri = Uri.parse(imageUri)

        requireNotNull(context) { "Please provide a valid Context" }
        requireNotNull(imageUri) { "Please provide a valid imageUri" }

        val contentResolver: ContentResolver = context.contentResolver
        val logTag = "MLKitImageUtils"

        var image: InputImage

        try {

            // A null stream or an undecodable image becomes an IOException, and use closes the
            // stream either way.
            var imageBitmap: Bitmap? = contentResolver.openInputStream(imageUri)?.use(BitmapFactory::decodeStream)
            if (imageBitmap == null) { throw IOException("The image Uri could not be resolved.") }

            var exif: ExifInterface? = null
            var orientation = ExifInterface.ORIENTATION_UNDEFINED

            // EXIF is read only for content and file URIs; any other scheme keeps orientation
            // UNDEFINED, which maps to no transform.
            if ("content" == imageUri.scheme || "file" == imageUri.scheme) {

                // A stream that cannot be opened is logged, not fatal; orientation then falls back
                // to UNDEFINED.
                try {
                    // A fresh stream is needed because the first one was consumed by decoding and
                    // closed by use.
                    contentResolver.openInputStream(imageUri)?.use {
                        exif = ExifInterface(it)
                    }

                } catch (e: IOException) {
                    Log.e(logTag, "failed to open file to read rotation meta data: $imageUri", e)
                }
                // A missing tag reads as NORMAL and a failed read as UNDEFINED; both end in the
                // else branch, so the bitmap is left untransformed.
                orientation = exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) ?: ExifInterface.ORIENTATION_UNDEFINED
            }

            var rotationMatrix: Matrix? = Matrix()
            val width = imageBitmap.width
            val height = imageBitmap.height

            // EXIF orientation values; anything else leaves the bitmap as it is
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotationMatrix?.postRotate(90f)

                ExifInterface.ORIENTATION_ROTATE_180 -> rotationMatrix?.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotationMatrix?.postRotate(-90f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> rotationMatrix = Matrix().apply { postScale(-1.0f, 1.0f) }
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> rotationMatrix?.postScale(1.0f, -1.0f)
                // TRANSPOSE and TRANSVERSE combine a quarter turn with a horizontal mirror.
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    rotationMatrix?.postRotate(90f)
                    rotationMatrix?.postScale(-1.0f, 1.0f)
                }

                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    rotationMatrix?.postRotate(-90f)
                    rotationMatrix?.postScale(-1.0f, 1.0f)
                }

                else -> rotationMatrix = null
            }

            // A null matrix (normal, undefined or unknown orientation) skips the copy entirely.
            if (rotationMatrix != null) {
                val rotatedBitmap = Bitmap.createBitmap(
                    imageBitmap,
                    0, 0, width, height, rotationMatrix, true
                )

                // createBitmap may hand back the source itself, so the source is recycled only
                // when a new bitmap was made.
                if (imageBitmap != rotatedBitmap) {
                    imageBitmap.recycle()
                    imageBitmap = rotatedBitmap
                }
            }

            // Rotation is 0 because the pixels are already upright.
            image = InputImage.fromBitmap(imageBitmap, 0)

        } catch (e: FileNotFoundException) {
            // Only a missing file is logged here before rethrowing; other IOExceptions propagate
            // unlogged.
            Log.e(logTag, "Could not open file: $imageUri", e)
            throw e
        }

        val width = image.width
        val height = image.height
        val rectangle = callback(width, height)

        return processImage(image, rectangle)
    }

    /**
     * Holds a single default recognizer from ML Kit's Latin text package; the list form lets more
     * clients be added, and processImage still keeps just the longest result.
     */
    private val textRecognizer = UniversalTextRecognizer(listOf(TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)))

    /** Reads the part [rect] of the image (all of it when null) and keeps the recognizer's result with the most text. */
    private suspend fun processImage(
        image: InputImage,
        rect: Rect?
    ): Text? {
        // The rectangle must lie inside the image or createBitmap throws; e.g. Rect(100, 200, 500,
        // 400) crops a 400x200 area starting at (100, 200).
        val area = rect?.let {
            InputImage.fromBitmap(Bitmap.createBitmap(image.bitmapInternal, it.left, it.top, it.width(), it.height()), 0)
        } ?: image
        // With every recognizer failed the list is empty and null is returned; on equal text
        // lengths the first recognizer's result is kept.
        return textRecognizer.processImageAllScripts(area).filterNotNull().maxByOrNull { it.text.length }
    }

}
