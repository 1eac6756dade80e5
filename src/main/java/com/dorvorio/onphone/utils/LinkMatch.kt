package com.dorvorio.onphone.utils

/** A link found in a text: the matched text, the address it opens, and where it stands in the text. */
data class LinkMatch(
    val matchedText: String,
    val url: String,
    val start: Int,
    val end: Int,
)
