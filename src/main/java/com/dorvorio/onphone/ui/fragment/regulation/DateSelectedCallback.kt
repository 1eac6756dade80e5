/*
 * Writes a picked date, given as epoch milliseconds, into a text field using the fragment's
 * yyyy-MM-dd format, then enables the layout's floating hint.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Date

internal class DateSelectedCallback(
      private val text: TextInputEditText,
      private val fragment: PersonalDataFragment,
      private val layout: TextInputLayout
  ) : (Long?) -> Unit {

    /**
     * A null selection is not accepted: the force unwrap throws.
     */
    override fun invoke(millis: Long?) {
      text.setText(
          fragment.dateFormat.format(
              Date(
                  millis!!
              )
          )
      )
      layout.isHintEnabled = true
    }
  }
