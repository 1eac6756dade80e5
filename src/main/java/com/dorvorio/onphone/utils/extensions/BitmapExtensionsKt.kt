/*
 * Corrects and resizes decoded bitmaps. rotateBitmapByExif reads the orientation tag from the
 * image's content URI and rotates by 90, 180 or 270 degrees through rotateBitmap. scaleBitmap fits
 * the image within a square bound and keeps its aspect ratio.
 */
package com.dorvorio.onphone.utils.extensions

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import kotlin.math.min

fun Bitmap.rotateBitmapByExif(uri: Uri, contentResolver: ContentResolver): Bitmap? {
    // Returns null only when the resolver gives no stream, while mirrored or unknown orientations
    // return the receiver unchanged.
    return contentResolver.openInputStream(uri)?.use { inputStream ->
        val exif = ExifInterface(inputStream)
        when (exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(this, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(this, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(this, 270f)
            else -> this
        }
    }
}

fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    // Filtering is on, and for 90 or 270 degrees the new bitmap swaps width and height.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

fun Bitmap.scaleBitmap(maxDimension: Int): Bitmap {
    val size = Size(width, height)
    // The smaller ratio makes the longer side equal maxDimension: a 4000x3000 image with 1000
    // gives scale 0.25 and 1000x750, and smaller images are enlarged.
    val scale = min(maxDimension.toFloat() / size.width, maxDimension.toFloat() / size.height)
    val scaledSize = Size((size.width * scale).toInt(), (size.height * scale).toInt())

    return Bitmap.createScaledBitmap(
        this,
        scaledSize.width,
        scaledSize.height,
        true
    )
}
