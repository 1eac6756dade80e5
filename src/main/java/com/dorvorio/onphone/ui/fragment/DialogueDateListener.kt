/*
 * Forwards each date picked in the single date-and-time picker to the dialogue view model as the
 * custom send time and ignores the displayed text.
 */
package com.dorvorio.onphone.ui.fragment

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import java.util.Date

internal class DialogueDateListener(
    private val fragment: DialogueFragment,
) : SingleDateAndTimePicker.OnDateChangedListener {

    override fun onDateChanged(displayed: String, date: Date) {
        fragment.viewModel.setCustomSendToFuture(date)
    }
}
