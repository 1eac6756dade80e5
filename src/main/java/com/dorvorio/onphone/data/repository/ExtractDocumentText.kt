package com.dorvorio.onphone.data.repository

import android.net.Uri
import android.util.Xml
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import java.util.zip.ZipInputStream

/** The text of a plain text file. */
internal suspend fun FileRepository.extractRawText(uri: Uri): String? = withContext(ioDispatcher) { readTextFile(this@extractRawText, uri) }

/** The text of a PDF's pages. */
internal suspend fun FileRepository.extractPdfText(uri: Uri): String? = withContext(ioDispatcher) {
    PDFBoxResourceLoader.init(context)
    context.contentResolver.openInputStream(uri)?.use { input -> PDDocument.load(input).use { PDFTextStripper().getText(it) } }
}

/**
 * The text of a Word or Excel file of the Office Open XML kind (DOCX, XLSX: the text nodes of the
 * document's parts) or of an RTF file (without its control words and groups); null for the older
 * binary formats.
 */
internal suspend fun FileRepository.extractOfficeText(uri: Uri): String? = withContext(ioDispatcher) {
    val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
    when {
        bytes.size > 4 && String(bytes, 0, 5, Charsets.ISO_8859_1) == "{\\rtf" -> String(bytes, Charsets.ISO_8859_1)
            .replace(Regex("\\{\\\\\\*[^{}]*\\}|\\\\[a-z]+-?\\d* ?|[{}]"), "")
        bytes.size > 1 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte() -> officeXmlText(bytes)
        else -> null
    }
}

private fun officeXmlText(bytes: ByteArray): String {
    val parts = Regex("word/document\\.xml|xl/sharedStrings\\.xml|xl/worksheets/sheet\\d+\\.xml")
    val text = StringBuilder()
    ZipInputStream(bytes.inputStream()).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: break
            if (!parts.matches(entry.name)) continue
            val parser = Xml.newPullParser()
            parser.setInput(zip.readBytes().inputStream(), "UTF-8")
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when {
                    parser.eventType == XmlPullParser.START_TAG && parser.name in setOf("w:t", "t") -> text.append(parser.nextText())
                    parser.eventType == XmlPullParser.END_TAG && parser.name in setOf("w:p", "p", "si", "row") -> text.append('\n')
                }
            }
        }
    }
    return text.toString()
}
