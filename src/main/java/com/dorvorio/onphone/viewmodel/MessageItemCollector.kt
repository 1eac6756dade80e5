/*
 * Turns each emitted batch of message responses into adapter rows and picks an incoming or
 * outgoing image, video, file or text row for each message. A date row goes before the first
 * message and before any message whose day differs from the one before it. The whole converted
 * list is emitted downstream at once, so each upstream batch produces exactly one downstream list.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.database.model.isImage
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.ui.list.paging.MessagesPagingAdapter
import java.net.URLConnection
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class MessageItemCollector(
    private val collector: FlowCollector<List<MessagesPagingAdapter.Item>>,
    private val model: DialogueViewModel
) :
    FlowCollector<List<MessageResponse>> {
    override suspend fun emit(value: List<MessageResponse>) {
        val allItems = mutableListOf<MessagesPagingAdapter.Item>()
        // Starts as null so the first message always gets a date row; an empty batch emits an
        // empty list.
        var lastDate: Date? = null
        value.forEach { newestMessage ->
            val newItems = mutableListOf<MessagesPagingAdapter.Item>()
            // Insert a date header whenever the day changes
            if (lastDate == null || !com.google.mlkit.vision.barcode.internal.AppHelpers.isSameDay(
                    lastDate,
                    newestMessage.createdAt
                )
            ) {
                newItems.add(MessagesPagingAdapter.Item.DateItem(newestMessage))
            }
            val fileUrl = newestMessage.fileUrl
            // Direction is decided first, then the content kind: a non-null fileUrl is tested as
            // an image before a video, and any other URL becomes a file row.
            val item = when {
                newestMessage.isIncoming -> {
                    if (fileUrl != null) {
                        when {
                            fileUrl.isImage() -> MessagesPagingAdapter.Item.IncomingImageMessageItem(
                                newestMessage
                            )
                            // The video test guesses a MIME type from the URL's file name. An
                            // unknown extension yields null, and null falls through to a file row.
                            URLConnection.getFileNameMap().getContentTypeFor(fileUrl)
                                ?.startsWith("video") == true -> MessagesPagingAdapter.Item.IncomingVideoMessageItem(
                                newestMessage
                            )
                            else -> MessagesPagingAdapter.Item.IncomingFileMessageItem(
                                newestMessage
                            )
                        }
                    } else {
                        // No file URL means a plain text row.
                        MessagesPagingAdapter.Item.IncomingTextMessageItem(
                            newestMessage
                        )
                    }
                }
                else -> {
                    if (fileUrl != null) {
                        when {
                            fileUrl.isImage() -> MessagesPagingAdapter.Item.OutgoingImageMessageItem(
                                newestMessage
                            )
                            URLConnection.getFileNameMap().getContentTypeFor(fileUrl)
                                ?.startsWith("video") == true -> MessagesPagingAdapter.Item.OutgoingVideoMessageItem(
                                newestMessage
                            )
                            else -> MessagesPagingAdapter.Item.OutgoingFileMessageItem(
                                newestMessage
                            )
                        }
                    } else {
                        MessagesPagingAdapter.Item.OutgoingTextMessageItem(
                            newestMessage
                        )
                    }
                }
            }
            newItems.add(item)
            // Each message is compared only with the one just before it, so rows follow input
            // order, and a day that comes back after another day gets a second date row.
            lastDate = newestMessage.createdAt
            allItems += newItems
        }
        // The list is rebuilt from scratch for every batch, so nothing carries over between
        // emissions.
        collector.emit(allItems)
    }
}
