/*
 * Passes the check-in success dialog's button choice to whoever observes this shared view model:
 * each click sends an action into a channel, exposed as a flow.
 */
package com.dorvorio.onphone.viewmodel.checkinsuccessdialog

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SharedCheckInSuccessViewModel : BaseViewModel() {

    sealed interface CheckInSuccessAction {
        data object GetMore : CheckInSuccessAction
        data object NoThanks : CheckInSuccessAction
    }

    /**
     * CONFLATED keeps only the newest unreceived action, so a second click before collection
     * replaces the first and send never suspends.
     */
    private val actionChannel = Channel<CheckInSuccessAction>(capacity = Channel.CONFLATED)
    /**
     * Each action goes to only one collector.
     */
    val actions = actionChannel.receiveAsFlow()

    fun getMoreClicked() {
        viewModelScope.launch {
            actionChannel.send(CheckInSuccessAction.GetMore)
        }
    }

    fun noThanksClicked() {
        viewModelScope.launch {
            actionChannel.send(CheckInSuccessAction.NoThanks)
        }
    }
}
