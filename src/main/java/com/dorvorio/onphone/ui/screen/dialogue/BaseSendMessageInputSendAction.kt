/*
 * Captures the send callback, text field, recording state and mode, and schedule state, so that
 * one function value taking an optional future send time can forward them all to
 * SendMessageHelper.sendMessage.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.domain.model.ai.AudioRecordingMode
import com.dorvorio.onphone.domain.model.message.SendToFutureTime
import com.dorvorio.onphone.ui.model.AudioRecordingState

private class BaseSendMessageInputSendAction(
    private val sendCallback: (@JvmSuppressWildcards SendToFutureTime) -> Unit,
    private val textFieldState: TextFieldState,
    private val recordingState: AudioRecordingState,
    private val recordingMode: AudioRecordingMode,
    private val scheduleState: MutableState<Any?>,
) : (@JvmSuppressWildcards SendToFutureTime?) -> Unit {

    /**
     * A null time is passed through unchanged, and SendMessageHelper decides what it means.
     */
    override fun invoke(p1: SendToFutureTime?) {
        SendMessageHelper.sendMessage(
            sendCallback,
            textFieldState,
            recordingState,
            recordingMode,
            scheduleState,
            p1,
        )
    }
}
