// Stand-in for ML Kit's on-device text recognizer, whose native model can't load on the JVM: it reads
// the text that the picture carries as QR codes (ZXing), one line a code, and finds no other text.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.util.concurrent.Executors

class Text(val text: String)

interface TextRecognizer {
    fun process(image: InputImage): Task<Text>
}

object TextRecognition {
    private val worker = Executors.newSingleThreadExecutor()

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getClient(options: TextRecognizerOptions): TextRecognizer = object : TextRecognizer {
        override fun process(image: InputImage): Task<Text> = Tasks.call(worker) {
            val bitmap = image.bitmapInternal
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val picture = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
            val codes = try {
                GenericMultipleBarcodeReader(MultiFormatReader())
                    .decodeMultiple(picture, mapOf(DecodeHintType.TRY_HARDER to true))
                    .sortedWith(compareBy({ it.resultPoints.minOfOrNull { p -> p.y } ?: 0f }, { it.resultPoints.minOfOrNull { p -> p.x } ?: 0f }))
            } catch (e: com.google.zxing.NotFoundException) {
                emptyList()
            }
            Text(codes.joinToString("\n") { it.text })
        }
    }
}
