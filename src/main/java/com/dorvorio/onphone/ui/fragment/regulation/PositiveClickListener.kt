/*
 * Adapts a Kotlin lambda to the date picker's positive-button listener, passing the confirmed
 * selection straight through.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class PositiveClickListener(
    private val callback: (selection: Long?) -> Unit
) : MaterialPickerOnPositiveButtonClickListener<Long?> {
    override fun onPositiveButtonClick(selection: Long?) {
        callback.invoke(selection)
    }

}
