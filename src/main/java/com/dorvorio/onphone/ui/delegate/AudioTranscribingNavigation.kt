/*
 * Collects audio transcribing navigation events for a fragment only while the owner is resumed,
 * restarting collection on each resume and cancelling it when the owner leaves that state.
 */
package com.dorvorio.onphone.ui.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

private suspend fun LifecycleOwner.collectAudioTranscribingNavigation(
    navigation: Flow<AudioTranscribingNavigation>,
    fragment: Fragment
) {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        navigation.collectAudioTranscribingNavigationInner(fragment)
    }
}
