/*
 * On click, hides the keyboard, builds a MaterialDatePicker whose selectable range depends on the
 * field, and shows it as a child of the fragment. Confirmation then runs PositiveClickListener,
 * which feeds the selection into DateSelectedCallback built from the same edit text, fragment and
 * layout.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.view.View
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Opens a date picker for one regulation field. The picked date is handed to DateSelectedCallback.
 */
class DatePickerClickListener(
    private val fragment: PersonalDataFragment,
    private val regulationField: RegulationField,
    private val editText: TextInputEditText,
    private val inputLayout: TextInputLayout
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // If the fragment's binding is null, the keyboard is left as it is and the picker still
        // opens.
        fragment.binding?.root?.hideKeyboard()
        // This is the start of the current day in UTC milliseconds, the unit that the constraints
        // and the selection both use.
        val today = MaterialDatePicker.todayInUtcMilliseconds()

        // Only ExpiryDate gets a forward range starting today. Every other field gets a backward
        // range ending at today, so a past date is selectable there but a future one is not.
        val calendarConstraint = if (regulationField == RegulationField.ExpiryDate) {
            CalendarConstraints.Builder().setStart(today).setValidator(DateValidatorPointForward.from(today)).build()
        } else {
            CalendarConstraints.Builder().setEnd(today).setValidator(DateValidatorPointBackward.before(today)).build()
        }

        // A new picker and listener chain is built on every click, so nothing carries over between
        // openings.
        val datePicker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(calendarConstraint).build()
        datePicker.addOnPositiveButtonClickListener(PositiveClickListener(DateSelectedCallback(editText, fragment, inputLayout)))
        // Passing the child fragment manager with a null tag ties the dialog to this fragment.
        datePicker.show(fragment.childFragmentManager, null)
    }

}
