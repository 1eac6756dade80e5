// Stand-in for ML Kit's InputImage (its text recognizer's native model can't load on the JVM): the picture to read.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmapInternal: Bitmap) {
    val width: Int get() = bitmapInternal.width
    val height: Int get() = bitmapInternal.height

    companion object {
        /** The stand-in takes pictures already upright, so [rotationDegrees] is not applied. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap)
    }
}
