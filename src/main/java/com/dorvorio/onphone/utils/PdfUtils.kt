/*
 * Saves a PDF document into a byte stream on the IO dispatcher, suspending the caller until saving
 * finishes.
 */
package com.dorvorio.onphone.utils

import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun writeDocument(document: PDDocument, output: ByteArrayOutputStream) =
    withContext(Dispatchers.IO) {
        document.save(output)
    }
