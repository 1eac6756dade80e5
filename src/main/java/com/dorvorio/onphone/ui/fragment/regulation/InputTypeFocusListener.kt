/*
 * Works like the hint focus handling but also swaps the field's input type. While focused, the
 * field uses regulationField.inputType; on blur it goes back to the inputType passed in. The
 * placeholder comes from the fragment's fieldHint for this field, and the keyboard and caret are
 * handled after the type is set.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.utils.extensions.fieldHint
import com.dorvorio.onphone.utils.extensions.showKeyboard
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class InputTypeFocusListener(
    private val inputLayout: TextInputLayout,
    private val editText: TextInputEditText,
    private val fragment: PersonalDataFragment,
    private val regulationField: RegulationField,
    private val inputType: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val shouldShowHint = hasFocus || (editText.text?.isNotEmpty() == true)
        inputLayout.isHintEnabled = shouldShowHint

        // The hint is looked up on every blur instead of being stored, so it follows whatever
        // fieldHint returns at that moment.
        editText.hint =  if (hasFocus) "" else fragment.fieldHint(regulationField)
        // The type is set before showKeyboard below, so the keyboard opens for the focused field's
        // type.
        editText.inputType = if (hasFocus) regulationField.inputType else inputType


        if (hasFocus && WindowInsetsCompat.toWindowInsetsCompat(editText.rootWindowInsets).isVisible(WindowInsetsCompat.Type.ime()).not()) {
            editText.showKeyboard()
        }

        // The caret goes to the end on both gaining and losing focus.
        if (editText.text != null) {
            editText.setSelection((editText.text!!).length)
        }

    }
}
