/*
 * Applies a time picked in a TimePickerDialog as the end of the fragment's current day hours by
 * passing todayHours.changeTo(hour, minutes) to the fragment's updateDay.
 */
package com.dorvorio.onphone.ui.fragment

import android.app.TimePickerDialog
import android.widget.TimePicker

class EndTimeSetListener(
    private val fragment: BusinessHoursSettingsFragment
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(
            timePicker: TimePicker?,
            hourOfDay: Int,
            minutes: Int
    ) {
        fragment.updateDay(
            fragment.todayHours.changeTo(hourOfDay, minutes)
        )
    }
}
