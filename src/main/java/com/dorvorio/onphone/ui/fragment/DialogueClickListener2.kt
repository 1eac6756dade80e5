/*
 * Handles dialogue-screen clicks chosen by a fixed integer action. 0 dismisses the cannot-send-SMS
 * dialog, 1 schedules sending in one hour, 2 scrolls the message list to its last item, and any
 * other value sets a custom send time.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View
import com.dorvorio.onphone.viewmodel.DialogueViewModel
import java.util.Date

internal class DialogueClickListener2(
    private val fragment: DialogueFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> fragment.cannotSendSmsDialog.dismiss()
            1 -> {
                fragment.viewModel.setSendToFutureState(DialogueViewModel.SendToFutureState.OneHour)
                fragment.logSetTime("1_h")
            }
            2 -> {
                // The safe calls skip the scroll when binding or its list is null.
                fragment.binding?.recyclerView?.smoothScrollToPosition(fragment.messagesAdapter.itemCount - 1)
            }
            else -> {
                // Date() seeds the custom send time with the current moment.
                fragment.viewModel.setCustomSendToFuture(Date())
                fragment.logSetTime("custom")
            }
        }
    }
}
