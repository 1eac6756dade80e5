/*
 * Pairs each readable document type with its MIME string. supportedTypes holds all seven entries
 * in declaration order.
 */
package com.dorvorio.onphone.domain.utils

/** The document types the document chat reads. */
enum class MimeType(val value: String) {
    PDF("application/pdf"),
    RTF("application/rtf"),
    DOC("application/msword"),
    DOCX("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLS("application/vnd.ms-excel"),
    XLSX("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    TXT("text/plain"),
    ;

    companion object {
        val supportedTypes = entries
    }
}
