// Stand-in for SingleDateAndTimePicker (not served on Maven Central): day, hour and minute wheels (plus AM/PM in 12-hour mode) that pick one date.
package com.github.florent37.singledateandtimepicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class SingleDateAndTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun interface OnDateChangedListener {
        fun onDateChanged(displayed: String, date: Date)
    }

    private val listeners = ArrayList<OnDateChangedListener>()
    private val dayLabel = SimpleDateFormat("EEE d MMM", Locale.getDefault())
    private val dayPicker = NumberPicker(context)
    private val hourPicker = NumberPicker(context)
    private val minutePicker = NumberPicker(context)
    private val amPmPicker = NumberPicker(context)

    /** Midnight of the first day the day wheel offers; it offers DAY_COUNT days from there. */
    private var firstDay: Calendar = startOfDay(Calendar.getInstance())
    private var isAmPm = android.text.format.DateFormat.is24HourFormat(context).not()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        for (picker in listOf(dayPicker, hourPicker, minutePicker, amPmPicker)) {
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            picker.setOnValueChangedListener { _, _, _ -> notifyChanged() }
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, if (picker === dayPicker) 2f else 1f))
        }
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.setFormatter { String.format(Locale.getDefault(), "%02d", it) }
        amPmPicker.minValue = 0
        amPmPicker.maxValue = 1
        amPmPicker.displayedValues = java.text.DateFormatSymbols.getInstance().amPmStrings
        fillDays()
        applyHourMode()
        selectDate(Calendar.getInstance())
    }

    /** The date the wheels show, to the minute. */
    val date: Date
        get() {
            val cal = firstDay.clone() as Calendar
            cal.add(Calendar.DAY_OF_YEAR, dayPicker.value)
            val hour = if (isAmPm) hourPicker.value % 12 + amPmPicker.value * 12 else hourPicker.value
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minutePicker.value)
            return cal.time
        }

    fun setIsAmPm(isAmPm: Boolean) {
        val shown = date
        this.isAmPm = isAmPm
        applyHourMode()
        selectDate(Calendar.getInstance().apply { time = shown })
    }

    /** Moves the wheels to [calendar]; a day outside the offered days becomes the first one. */
    fun selectDate(calendar: Calendar) {
        val day = startOfDay(calendar.clone() as Calendar)
        var offset = TimeUnit.MILLISECONDS.toDays(day.timeInMillis - firstDay.timeInMillis + HALF_DAY_MS).toInt()
        if (offset < 0 || offset >= DAY_COUNT) {
            firstDay = day
            fillDays()
            offset = 0
        }
        dayPicker.value = offset
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        if (isAmPm) {
            hourPicker.value = if (hour % 12 == 0) 12 else hour % 12
            amPmPicker.value = hour / 12
        } else {
            hourPicker.value = hour
        }
        minutePicker.value = calendar.get(Calendar.MINUTE)
    }

    fun addOnDateChangedListener(listener: OnDateChangedListener) {
        listeners.add(listener)
    }

    private fun notifyChanged() {
        val picked = date
        val displayed = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(picked)
        for (listener in listeners.toList()) listener.onDateChanged(displayed, picked)
    }

    private fun fillDays() {
        val cal = firstDay.clone() as Calendar
        val labels = Array(DAY_COUNT) {
            val label = dayLabel.format(cal.time)
            cal.add(Calendar.DAY_OF_YEAR, 1)
            label
        }
        dayPicker.displayedValues = null
        dayPicker.minValue = 0
        dayPicker.maxValue = DAY_COUNT - 1
        dayPicker.displayedValues = labels
    }

    private fun applyHourMode() {
        if (isAmPm) {
            hourPicker.minValue = 1
            hourPicker.maxValue = 12
        } else {
            hourPicker.minValue = 0
            hourPicker.maxValue = 23
        }
        hourPicker.setFormatter { String.format(Locale.getDefault(), "%02d", it) }
        amPmPicker.visibility = if (isAmPm) VISIBLE else GONE
    }

    private companion object {
        const val DAY_COUNT = 366
        const val HALF_DAY_MS = 12L * 60 * 60 * 1000

        fun startOfDay(cal: Calendar): Calendar = cal.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}
