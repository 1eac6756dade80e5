package com.dorvorio.onphone.utils

import android.text.Spannable
import android.text.style.URLSpan

internal class LinkifySpannable(private val source: CharSequence) : Spannable {
    /**
     * One recorded setSpan call; the flags argument is not kept.
     */
    private class SpanEntry(val span: Any?, val start: Int, val end: Int)

    private val spanEntries: MutableList<SpanEntry> = mutableListOf()

    override val length: Int get() = source.length
    override fun get(index: Int) = source[index]
    override fun subSequence(startIndex: Int, endIndex: Int) = source.subSequence(startIndex, endIndex)
    /**
     * Returning limit reports no span boundary before it, so the text reads as one run.
     */
    override fun nextSpanTransition(start: Int, limit: Int, type: Class<*>?) = limit
    /**
     * Duplicates are kept and ranges are not checked.
     */
    override fun setSpan(tag: Any?, start: Int, end: Int, flags: Int) { spanEntries.add(SpanEntry(tag, start, end)) }
    /**
     * Drops every recorded entry whose tag equals the given one.
     */
    override fun removeSpan(tag: Any?) { spanEntries.removeAll { it.span == tag } }

    // Spans are only collected for extractLinks; queries always report none.
    @Suppress("UNCHECKED_CAST")
    override fun <T> getSpans(start: Int, end: Int, type: Class<T>?): Array<T> {
        val spans = if (type != null) java.lang.reflect.Array.newInstance(type, 0) as Array<T> else emptyArray<Any>() as Array<T>
        return spans
    }

    override fun getSpanEnd(tag: Any?) = -1
    override fun getSpanFlags(tag: Any?) = 0
    override fun getSpanStart(tag: Any?) = -1
    override fun toString() = source.toString()

    companion object {
        fun extractLinks(spannable: LinkifySpannable): List<LinkMatch> {
            // Entries whose span is not a URLSpan are skipped; a URLSpan recorded at 4 to 15
            // yields the source characters 4 to 14 as matchedText.
            return spannable.spanEntries.mapNotNull { entry ->
                if (entry.span is URLSpan) {
                    LinkMatch(
                        matchedText = spannable.source.subSequence(entry.start, entry.end).toString(),
                        url = entry.span.url,
                        start = entry.start,
                        end = entry.end
                    )
                }
                else {
                    null
                }
            }
        }
    }
}
