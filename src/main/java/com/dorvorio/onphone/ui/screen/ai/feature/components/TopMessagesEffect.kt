/*
 * Resolves a top message to text with the context, stores that text in the given state, then calls
 * onComplete; a null message does nothing.
 */
package com.dorvorio.onphone.ui.screen.ai.feature.components

import android.content.Context
import androidx.compose.runtime.MutableState
import unnamed.TopMessage
import unnamed.resolveText

internal suspend fun topMessagesEffect(
    message: TopMessage?,
    context: Context,
    onComplete: () -> Unit,
    messageText: MutableState<String>
) {
    if (message == null) return
    val resolvedText = message.resolveText(context)
    messageText.value = resolvedText
    onComplete()
}
