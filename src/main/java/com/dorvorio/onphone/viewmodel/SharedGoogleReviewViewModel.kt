/*
 * Signals with a Unit event that the review prompt should show: showGoogleReview sends and
 * googleReviewFlow emits.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SharedGoogleReviewViewModel : ViewModel() {
    /**
     * Conflation merges repeated calls made before collection into one emission.
     */
    private val googleReviewChannel = Channel<Unit>(Channel.CONFLATED)
    val googleReviewFlow = googleReviewChannel.receiveAsFlow()

    fun showGoogleReview() {
        viewModelScope.launch {
            googleReviewChannel.send(Unit)
        }
    }
}
