package com.dorvorio.onphone.utils

/** A web link found in a message: its [matchedText] at [start] until [end], opening [url]. */
data class LinkMatch(
    val matchedText: String,
    val url: String,
    val start: Int,
    val end: Int,
) {
    val text: String get() = matchedText
}
