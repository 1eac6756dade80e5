/*
 * Turns a list of image URIs into one PDF and returns its bytes. Each image is decoded, passed
 * through rotateBitmapByExif and scaleBitmap, JPEG-encoded and drawn on its own page sized exactly
 * to it. A URI whose stream can't be opened or decoded adds no page.
 */
package com.dorvorio.onphone.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.dorvorio.onphone.utils.extensions.rotateBitmapByExif
import com.dorvorio.onphone.utils.extensions.scaleBitmap
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createPdfDoc(context: Context, uris: List<Uri>): ByteArray {
    return PDDocument().use { doc ->
        uris.forEach { uri ->
            context.contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream)
            }?.run {
                rotateBitmapByExif(uri, context.contentResolver)
            }?.run {
                // recycle() in finally acts on this scaled bitmap, freeing it even when encoding
                // or drawing throws.
                scaleBitmap(1280).run {
                    try {
                        val xImage = JPEGFactory.createFromImage(doc, this)
                        // Page sized to the image's width and height
                        val page = PDPage(PDRectangle(
                            xImage.width.toFloat(),
                            xImage.height.toFloat()))
                        // Flags are append, compress and reset context; drawing at the origin at
                        // native size fills the page.
                        PDPageContentStream(doc, page, true, true, true).use { contentStream ->
                            contentStream.drawImage(xImage, 0f, 0f)
                        }
                        doc.addPage(page)
                    } finally {
                        recycle()
                    }
                }
            }
        }
        ByteArrayOutputStream().let { outputStream ->
            withContext(Dispatchers.IO) {
                // Saving is blocking I/O, so it moves to Dispatchers.IO; decoding and encoding
                // above run on the caller's dispatcher.
                doc.save(outputStream)
            }
            outputStream.toByteArray()
        }
    }
}
