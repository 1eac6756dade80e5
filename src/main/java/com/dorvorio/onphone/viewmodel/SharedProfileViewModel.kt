/*
 * Carries the email-saved flag from setProfileIsEmailSaved to a collector of emailSavedFlow.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SharedProfileViewModel : ViewModel() {

    private val emailSavedChannel = Channel<Boolean>(Channel.CONFLATED)
    val emailSavedFlow = emailSavedChannel.receiveAsFlow()

    /**
     * The send runs in viewModelScope, so it does not happen once the ViewModel is cleared; the
     * conflated channel never makes it wait.
     */
    fun setProfileIsEmailSaved(isEmailSaved: Boolean) {
        viewModelScope.launch {
            emailSavedChannel.send(isEmailSaved)
        }
    }

}
