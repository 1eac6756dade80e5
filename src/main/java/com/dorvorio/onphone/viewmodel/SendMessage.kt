/*
 * Checks the first value of the user status before sending. An expired status emits an
 * expired-number call event and stops. Otherwise any media player is released and playback is
 * reset to idle before smsUseCase sends the params. A SendMessageException is passed to
 * handleErrorCode, and any other throwable propagates to the caller.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.exception.SendMessageException
import com.dorvorio.onphone.domain.model.message.SendMessageData
import com.dorvorio.onphone.domain.model.message.SendMessageParams
import com.dorvorio.onphone.domain.model.message.getScheduled
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// Sends a message and reports the sending state; an expired number raises a call event instead
internal suspend fun DialogueViewModelV2.sendMessage(
    data: SendMessageData,
    replyMessageItem: MessageListItem.MessageItem?,
) {
    val scheduled = data.getScheduled()
    val fromScheduledMessage = data.fromScheduledMessages

    val params = SendMessageParams(
        message = data,
        pj = pj,
        id = conversationId,
        isReplyMessage = replyMessageItem != null
    )

    // Only the first value of messagesFlow is read, so the check uses the status at call time; a
    // null status passes the check and sending goes on.
    val userStatus = messagesFlow.first()
    if (userStatus?.isExpired() == true) {
        callsDelegate.callEvents.emit(CallsDelegateImpl.CallEvent.ExpiredNumberEvent(userStatus.number))
        return
    }

    // The player is released before the field is cleared, so no reference to a released player
    // stays reachable.
    _mediaPlayer.player?.let { player ->
        if (player.isPlaying) player.stop()
        player.release()
    }
    _mediaPlayer.player = null
    setPlaybackState(fromScheduledMessage, DialogueViewModelV2.PlaybackState.IdleState)

    try {
        smsUseCase.send(params)
        // The reply item reaches updateMessageList only when send returns without throwing.
        replyMessageItem?.let { updateMessageList(listOf(it)) }
        setPlaybackState(fromScheduledMessage, DialogueViewModelV2.PlaybackState.ErrorState(scheduled))
    } catch (e: Throwable) {
        setPlaybackState(fromScheduledMessage, DialogueViewModelV2.PlaybackState.Done)
        if (e is SendMessageException) {
            // The error is handled in a new coroutine on viewModelScope, so sendMessage returns
            // without waiting for handleErrorCode.
            viewModelScope.launch {
                handleErrorCode(e, this@sendMessage)
            }
        } else {
            throw e // Re-throw non-SendMessageException
        }
    }
}
