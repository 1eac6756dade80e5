/*
 * Turns goBackClick into a back-click event on backClickFlow.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SharedTrialDeclineDescriptionViewModel : ViewModel() {
    private val backClickChannel = Channel<Boolean>(Channel.CONFLATED)
    val backClickFlow = backClickChannel.receiveAsFlow()

    fun goBackClick() {
        viewModelScope.launch {
            // Always sends true, so the value only marks that a click happened; clicks made before
            // collection collapse into one.
            backClickChannel.send(true)
        }
    }
}
