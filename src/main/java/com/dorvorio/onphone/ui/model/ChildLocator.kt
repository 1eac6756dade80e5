package com.dorvorio.onphone.ui.model

/** The recording of the input [source] names ("main" or "scheduled_message"), idle when it has none. */
fun childLocator(recordings: Map<String, AudioRecordingState>, source: String): AudioRecordingState =
    recordings[source] ?: AudioRecordingState.Default
