/*
 * Composable lambdas that supply ready-made content for the pinned-messages column. One draws a
 * small pin icon. Another wraps a single incoming, pinned MessageModel as an IncomingMessageItem
 * in a one-element persistent list and hands it to PinnedMessagesColumn. The third nests that
 * column inside a Surface. They keep no shared state, so they can be invoked in any order, and
 * each reads its colors and strings from the current MaterialTheme and resources when it composes.
 */
package com.dorvorio.onphone.ui.screen.dialogue.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.ui.list.item.MessageListItem
import kotlinx.collections.immutable.persistentListOf
import java.util.Date

/**
 * The icon is drawn 15 dp square on the theme's surface color and tinted onPrimary. Its
 * accessibility description is the unpin string rather than a pin label, so screen readers
 * announce the action.
 */
internal val iconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.outline_push_pin_24),
        contentDescription = stringResource(id = R.string.unpin),
        modifier = Modifier
            .size(15.dp)
            .background(MaterialTheme.colorScheme.surface),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}

// Sample pinned message shown in the column's preview.
internal val messagesLambda: @Composable () -> Unit = {
    PinnedMessagesColumn(
        messages =
        persistentListOf(
            MessageListItem.IncomingMessageItem(
                MessageModel(
                    id = "1",
                    fromNumber = "2",
                    toNumber = "3",
                    isIncoming = true,
                    isDetained = false,
                    usedNumberId = "2",
                    message = "Though no new custom bubble effects",
                    fileUrl = null,
                    statusCode = "",
                    credits = 0,
                    createdAt = Date(),
                    isPinned = true,
                ),
            )
        ),
    )
}

/**
 * Wrapping in Surface gives the pinned column a themed background and content color. The sample
 * message reads Date() each time it composes, so its timestamp changes
 * between renders.
 */
internal val surfaceLambda: @Composable () -> Unit = {
    Surface(content = messagesLambda)
}
