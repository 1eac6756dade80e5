/*
 * Works out which visible chat rows get an ad below them, and returns an ordered map from row id
 * to ad slot number, 0 for the first ad. It first finds the row for the first ad, then steps
 * forward by configured gaps to place the later ads. When ads are off, or no row qualifies, it
 * returns an empty map.
 */
package com.dorvorio.onphone.viewmodel.ai

import unnamed.ChatMessageRow
import java.util.LinkedHashMap

internal class AdSlotsByMessageIdLambda(
    private val viewModel: AiChatViewModel,
) : suspend (List<ChatMessageRow>, Boolean) -> Map<Long, Int> {

    override suspend fun invoke(messages: List<ChatMessageRow>, adsEnabled: Boolean): Map<Long, Int> {
        if (!adsEnabled) return emptyMap()
        val config = viewModel.adConfig
        // Hidden rows are dropped first, so every index and gap counts visible rows only.
        val renderableRows = messages.filterNot { it.isHidden() }
        var i = 0
        var sawUserMessage = false
        var adSlot = 0
        var firstAdIndex = -1

        // The first ad goes after the configured number of assistant rows that follow a user message
        while (i < renderableRows.size) {
            if (!renderableRows[i].isFromAssistant()) {
                sawUserMessage = true
                i++
                continue
            }

            // Assistant rows before the first non-assistant row are not counted. Once any
            // non-assistant row has been seen, each later assistant row counts.
            if (!sawUserMessage) {
                i++
                continue
            }

            adSlot++
            val interval = config.firstAdAfterReplies().takeIf { it > 0 } ?: 1
            // A setting of zero or less acts as 1. Example with firstAdAfterReplies = 2 and rows
            // user, assistant, assistant: the count reaches 2 at index 2, so firstAdIndex is 2.
            if (adSlot >= interval) {
                firstAdIndex = i
                break
            }
            i++
        }

        if (firstAdIndex < 0) return emptyMap()

        // Later ads are spaced by the configured gaps, the first gap having its own setting
        val adsByMessageId = LinkedHashMap<Long, Int>()
        var nextAdSlot = 0
        var anchorIndex = firstAdIndex
        while (anchorIndex < renderableRows.size) {
            adsByMessageId[renderableRows[anchorIndex].id()] = nextAdSlot
            val step = if (nextAdSlot == 0) {
                config.gapAfterFirstAd().takeIf { it > 0 } ?: 1
            } else {
                config.gapBetweenAds().takeIf { it > 0 } ?: 1
            }
            // Example with firstAdIndex 2, gapAfterFirstAd 3 and gapBetweenAds 4: slot 0 goes at
            // index 2, slot 1 at 5, slot 2 at 9, and so on while the index stays in range.
            anchorIndex += step
            nextAdSlot++
        }
        return adsByMessageId
    }
}
