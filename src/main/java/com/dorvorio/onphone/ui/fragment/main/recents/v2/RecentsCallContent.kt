/*
 * Draws one entry of the recents list. RECORDING and MISSED_RECORDING types get a recording row
 * with playback controls, and every other type gets a plain call card. Both branches write the
 * row's window bounds into the shared bounds state on each layout pass. They report those bounds
 * through onBoundsChanged once the row's expand or animate callback ends. Recording rows read and
 * write the recents view model directly through the host for expansion, speed, playback, sharing
 * and seeking, while plain cards pass taps to onCallClick.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.stringResource
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.CallItemComponent
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.CallRowComponent
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallType
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem
import java.util.concurrent.TimeUnit

class RecentsCallContent(
    private val call: RecentItem,
    private val callState: CallItemState,
    private val expandedCalls: Map<String, Boolean>,
    private val scales: Map<String, Float>,
    private val density: Float,
    private val bounds: MutableState<Rect?>,
    private val host: RecentsScreenHolder,
    private val onBoundsChanged: (Rect?, RecentItem) -> Unit,
    private val onCallClick: (RecentItem) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The call type picks the component and its callbacks, and any type outside the two
        // recording ones falls to the plain card.
        when (call.type) {
            CallType.RECORDING, CallType.MISSED_RECORDING -> {
                // A null label resource gives an empty badge text instead of skipping the
                // argument.
                val badgeText = call.labelRes?.let { stringResource(id = it) } ?: ""
                val icon = callIconResId(call)
                val isMissed = call.type == CallType.MISSED_RECORDING
                val cardModifier = Modifier.onGloballyPositioned { coords ->
                    // Window bounds of the row, extended below by twice the given padding
                    val pos = coords.positionInWindow()
                    val size = coords.size
                    val left = pos.x
                    val top = pos.y
                    val right = pos.x + size.width
                    // Example: a row at window y 100 with height 200 and density 2.75 gets bottom
                    // 100 + 200 + 5.5 = 305.5, and the value is rewritten on every relayout.
                    val bottom = pos.y + size.height + density * 2
                    bounds.value = Rect(left, top, right, bottom)
                }
                // The row gets callState's playback values only when callState belongs to this
                // call, and otherwise a default CallItemState. A call absent from expandedCalls
                // counts as collapsed, and a missing scale defaults to 1. Expand toggling copies
                // the expandedCalls map, flips this call's flag (absent counts as false) and
                // assigns a new uiState, so observers get a new map instead of an in-place change.
                // Seeking turns whole seconds into milliseconds for the media player, so 12
                // becomes 12000, and stores the seconds as currentRecordingTiming.
                CallRowComponent(
                    title = call.name,
                    number = call.number,
                    actionText = badgeText,
                    timestamp = call.timestamp,
                    leadingIconResId = icon,
                    trailingIconResId = when (call.type) {
                        CallType.MISSED_RECORDING -> R.drawable.ic_baseline_call_missed_24
                        CallType.RECORDING -> R.drawable.ic_baseline_ring_volume_24
                        else -> 0
                    },
                    subtitle = call.subtitle,
                    isMissed = isMissed,
                    highlighted = call.isHighlighted,
                    recordState = if (callState.callId == call.callId) CallItemState(
                        callId = callState.callId,
                        isPlaying = callState.isPlaying,
                        position = callState.position,
                        duration = callState.duration
                    ) else CallItemState(),
                    isExpanded = expandedCalls[call.callId] == true,
                    expandScale = scales[call.callId] ?: 1f,
                    onExpandToggle = {
                        val vm = host.sharedViewModel.recentsViewModel()
                        val state = vm.uiState.value
                        val expanded = state.expandedCalls.toMutableMap()
                        expanded[call.callId] = !(expanded[call.callId] ?: false)
                        vm.uiState.value = state.copy(expandedCalls = expanded)
                    },
                    onSpeedChange = { s -> host.sharedViewModel.recentsViewModel().setPlaybackSpeed(call.callId, s) },
                    onPlayStop = {
                        val vm = host.sharedViewModel.recentsViewModel()
                        val cs = vm.callStateFlow.value
                        if (cs.callId == call.callId) {
                            // If this call's recording position has reached or passed its
                            // duration, it restarts through onRecordStartClick instead of
                            // toggling.
                            if (cs.position >= cs.duration) vm.onRecordStartClick(call) else {
                                // The toggle flips isPlaying on a copy, and the copy is null when
                                // no playing state exists, which leads into the pause path below.
                                val newState = vm.playingState.value?.let { it.copy(isPlaying = !it.isPlaying) }
                                if (newState != null && newState.isPlaying) vm.startPlayback() else {
                                    // Pausing halts the player, cancels the playback job and
                                    // clears the job reference.
                                    vm.mediaPlayer?.pause()
                                    vm.playbackJob?.cancel()
                                    vm.playbackJob = null
                                }
                                // This is written only after the player has been started or
                                // paused, and a null newState clears the playing state.
                                vm.playingState.value = newState
                            }
                        } else {
                            // A call other than the one tracked in callStateFlow starts its own
                            // recording through onRecordStartClick.
                            vm.onRecordStartClick(call)
                        }
                    },
                    onShare = { host.sharedViewModel.recentsViewModel().onRecordShare(call) },
                    onSeek = { seconds ->
                        val vm = host.sharedViewModel.recentsViewModel()
                        val newState = vm.playingState.value?.copy(currentRecordingTiming = seconds.toLong())
                        vm.mediaPlayer?.seekTo(TimeUnit.SECONDS.toMillis(seconds.toLong()).toInt())
                        vm.playingState.value = newState
                    },
                    onExpandAnimEnd = { onBoundsChanged(bounds.value, call) },
                    modifier = cardModifier,
                )
            }

            else -> {
                // Badge and icon follow the recording branch's rules, but here only
                // CallType.MISSED marks the card as missed.
                val badgeText = call.labelRes?.let { stringResource(id = it) } ?: ""
                val icon = callIconResId(call)
                val isMissed = call.type == CallType.MISSED
                val cardModifier = Modifier.onGloballyPositioned { coords ->
                    val pos = coords.positionInWindow()
                    val size = coords.size
                    // This uses the same bounds rule as the recording row, with the bottom edge
                    // pushed down by density * 2 pixels.
                    bounds.value = Rect(pos.x, pos.y, pos.x + size.width, pos.y + size.height + density * 2)
                }
                // Plain cards get no trailing icon and no playback state, and a tap goes only to
                // onCallClick.
                CallItemComponent(
                    title = call.name,
                    number = call.number,
                    actionText = badgeText,
                    timestamp = call.timestamp,
                    leadingIconResId = icon,
                    trailingIconResId = 0,
                    subtitle = call.subtitle,
                    isMissed = isMissed,
                    highlighted = call.isHighlighted,
                    onCardClick = { onCallClick(call) },
                    onAnimateEnd = { onBoundsChanged(bounds.value, call) },
                    modifier = cardModifier
                )
            }
        }
    }
}
