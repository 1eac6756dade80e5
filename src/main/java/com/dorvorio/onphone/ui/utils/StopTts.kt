package com.dorvorio.onphone.ui.utils

/**
 * Stops any ongoing speech immediately.
 */
fun TtsManager.stop(): Int = tts.stop()
