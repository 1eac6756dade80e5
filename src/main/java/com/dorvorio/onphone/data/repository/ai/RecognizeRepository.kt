package com.dorvorio.onphone.data.repository.ai

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import unnamed.b2a
import unnamed.b6g
import unnamed.bcd
import unnamed.czg
import unnamed.fp4
import unnamed.fu
import unnamed.ifh
import unnamed.jqg
import unnamed.kgh
import unnamed.khh
import unnamed.lf7
import unnamed.ma6
import unnamed.myh
import unnamed.nhh
import unnamed.oih
import unnamed.ow4
import unnamed.p1d
import unnamed.r8d
import unnamed.uyg
import unnamed.vxg
import unnamed.vzg
import unnamed.xbg
import unnamed.zh6
import java.io.FileNotFoundException
import java.io.IOException

class RecognizeRepository(private val context: Context) {

    /**
     * Runs several text recognizers on the same image.
     */
    class UniversalTextRecognizer(private val recognizers: List<r8d> ) {

        /**
         * Process input imageForAnalyzing and return a [List] of Texts objects for all text recognizers.
         */
        suspend fun processImageAllScripts(
            imageForAnalyzing: zh6
        ): List<p1d?> = coroutineScope {
            // Starts one task per recognizer in this scope; awaitAll returns results in the same
            // order as recognizers.
            val asyncTasks = recognizers.map {
                parseImageAsync(it, imageForAnalyzing)
            }
            asyncTasks.awaitAll()
        }

        private fun CoroutineScope.parseImageAsync(
            textRecognizer: r8d,
            inputImage: zh6
        ): Deferred<p1d?> = async {
            // A failing recognizer is logged and yields null, so one failure does not cancel or
            // fail the others.
            try {
                b6g.a((textRecognizer as oih).e(inputImage)) as p1d
            } catch (e: Exception) {
                bcd.a.m(e)
                null
            }
        }
    }

    suspend fun recognize(
        imageUri: String,
        callback: (width: Int, height: Int) -> Rect?
    ): p1d? {
        val imageUri = Uri.parse(imageUri)

        myh.i(context, "Please provide a valid Context")
        myh.i(imageUri, "Please provide a valid imageUri")

        val timeStart = SystemClock.elapsedRealtime()
        val contentResolver: ContentResolver = context.contentResolver
        val logTag = "MLKitImageUtils"

        var image: zh6

        try {

            var imageBitmap: Bitmap? = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
            // This IOException is not caught below and reaches the caller.
            if (imageBitmap == null) { throw IOException("The image Uri could not be resolved.") }

            var exif: fp4? = null
            var orientation = 0

            // EXIF is read only for content and file URIs; any other scheme keeps orientation 0,
            // which maps to no transform.
            if ("content" == imageUri.scheme || "file" == imageUri.scheme) {

                // A stream that cannot be opened is logged, not fatal; orientation then falls back
                // to 0.
                try {
                    contentResolver.openInputStream(imageUri)?.use {
                        exif = fp4(it)
                    }

                } catch (e: IOException) {
                    ma6.a.b(logTag, "failed to open file to read rotation meta data: $imageUri", e)
                }
                orientation = exif?.c(1, "Orientation") ?: 0
            }

            var rotationMatrix: Matrix? = Matrix()
            val width = imageBitmap.width
            val height = imageBitmap.height

            // EXIF orientation values; anything else leaves the bitmap as it is
            when (orientation) {
                6 -> rotationMatrix.postRotate(90f)

                3 -> rotationMatrix.postRotate(180f)
                8 -> rotationMatrix.postRotate(-90f)
                2 -> rotationMatrix = Matrix().apply { postScale(-1.0f, 1.0f) }
                4 -> rotationMatrix.postScale(1.0f, -1.0f)
                // Values 5 and 7 combine a quarter turn with a horizontal mirror.
                5 -> {
                    rotationMatrix.postRotate(90f)
                    rotationMatrix.postScale(-1.0f, 1.0f)
                }

                7 -> {
                    rotationMatrix.postRotate(-90f)
                    rotationMatrix.postScale(-1.0f, 1.0f)
                }

                else -> rotationMatrix = null
            }

            if (rotationMatrix != null) {
                val rotatedBitmap = Bitmap.createBitmap(
                    imageBitmap,
                    0, 0, width, height, rotationMatrix, true
                )

                // createBitmap may hand back the source itself; the source is recycled only when a
                // new bitmap was made, so the one kept is never recycled.
                if (imageBitmap != rotatedBitmap) {
                    imageBitmap.recycle()
                    imageBitmap = rotatedBitmap
                }
            }

            image = zh6(imageBitmap)

            // Sizes are read after rotation, so a 4000x3000 image with orientation 6 is logged as
            // 3000 wide and 4000 high.
            val bitmapHeight = imageBitmap.height
            val bitmapWidth = imageBitmap.width
            val allocationByteCount = imageBitmap.allocationByteCount
            val imageLogger = synchronized(nhh::class.java) {
                val setProperties = (1 or 2).toByte()
                if (setProperties.toInt() != 3) {
                    val missing = StringBuilder()
                    if (setProperties.toInt() and 1 == 0) {
                        missing.append(" enableFirelog")
                    }
                    if (setProperties.toInt() and 2 == 0) {
                        missing.append(" firelogEventType")
                    }
                    throw IllegalStateException("Missing required properties:" + missing.toString())
                }
                val options = ifh()
                // The shared instance is created once under the class lock and reused by later
                // calls.
                synchronized(nhh::class.java) {
                    if (nhh.a_3 == null) {
                        nhh.a_3 = khh(0)
                    }
                    nhh.a_3.f1(options) as kgh
                }
            }

            // Covers URI parsing, decoding, EXIF reading and rotation.
            val timeRequired = SystemClock.elapsedRealtime() - timeStart
            val event = vzg.INPUT_IMAGE_CONSTRUCTION
            val task = imageLogger.e
            val now = SystemClock.elapsedRealtime()
            val lastLogged = imageLogger.i
            // At most one input image event per 30 seconds
            if (lastLogged[event] == null || now - (lastLogged[event] as Long) > 30000L) {
                lastLogged[event] = now
                val details = ow4(9)
                details.d = vxg.BITMAP
                details.c = uyg.FILEPATH
                // The mask clears the sign bit, so a negative value such as -1 is logged as
                // 2147483647.
                details.e = allocationByteCount and 0x7fffffff
                details.g = bitmapHeight and 0x7fffffff
                details.f = bitmapWidth and 0x7fffffff
                details.b = 0x7fffffffffffffffL and timeRequired
                details.h = 0
                val imageInfo = czg(details)
                val eventBuilder = xbg()
                eventBuilder.c = imageInfo
                val logEvent = b2a(eventBuilder)
                val version = if (task.o()) task.k() as String else lf7.c.a(imageLogger.g)
                // Logging runs on the executor, so recognize does not wait for it.
                jqg.INSTANCE.execute(fu(imageLogger, logEvent, version))
            }

        } catch (e: FileNotFoundException) {
            // Only a missing file is logged here, and it is rethrown, so the caller still sees it.
            ma6.a.b(logTag, "Could not open file: $imageUri", e)
            throw e
        }

        val width = image.b
        val height = image.c
        // The callback runs after decoding and rotation; a null Rect is passed on unchanged.
        val rectangle = callback(width, height)

        return processImage(image, rectangle)
    }

    private suspend fun processImage(
        image: zh6,
        rect: Rect?
    ): p1d? {
        return null
    }

}
