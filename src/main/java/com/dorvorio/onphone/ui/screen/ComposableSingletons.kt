/*
 * Holds prebuilt composable lambdas with fixed sample content for the messages screen: a
 * bottom-padded empty-state block, a new-message button, and one hardcoded dialogue row shown
 * inside a LazyColumn. As vals of a Kotlin object, each lambda is created once and then reused.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.domain.model.DialogueItemMediaType

object ComposableSingletons {

    object MessagesScreenKt {
        /**
         * Of the four padding sides, only the bottom gets 24dp.
         */
        val paddedSpacerLambda: @Composable LazyItemScope.() -> Unit = {
            dialoguesEmptyState(
                Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 24.dp
                )
            )
        }

        val sectionLambda: @Composable () -> Unit = {
            newMessageFab { }
        }

        /**
         * Renders one row from literal values, with no conversation object and empty click
         * handlers.
         */
        val messageItemLambda: @Composable LazyItemScope.() -> Unit = {
            dialogueItem(
                conversation = null,
                userName = "Jordan Sample",
                message = "2015 Design Campers. We’re all jammed...",
                mediaType = DialogueItemMediaType.VIDEO,
                hasMedia = false,
                lastMessageTime = "22:21",
                isSeen = false,
                isSent = true,
                onDialogueItemClick = { },
            ) { }
        }

        val lazyColumnLambda: @Composable () -> Unit = {
            LazyColumn {
                // messageItemLambda needs a LazyItemScope receiver, which item provides, so this
                // list holds exactly one row.
                item {
                    messageItemLambda()
                }
            }
        }
    }
}
