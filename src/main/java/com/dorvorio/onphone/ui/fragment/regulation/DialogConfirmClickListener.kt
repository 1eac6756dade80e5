package com.dorvorio.onphone.ui.fragment.regulation

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.utils.extensions.navigateSafely

/**
 * Setting the dialog click listener
 *
 * @property dialog AlertDialog dialog show closed
 * @property numberType NumberType Number type
 * @property isEnabled Boolean flag passed on to the selected number type
 * @property countryCode String Country code
 * @property fragment DocumentRequiredFragment Fragment calling
 */
class DialogConfirmClickListener(
  val dialog: AlertDialog,
  val numberType: NumberType,
  val isEnabled: Boolean,
  val countryCode: String,
  val fragment: DocumentRequiredFragment) : View.OnClickListener {
  override fun onClick(v: View?) {
    // The dialog is dismissed before navigating so it is not left open over the next screen.
    dialog.dismiss()
    // Only the chosen number type is passed on, as a one-element array. The boolean flags are
    // positional, and only isEnabled comes from the caller.
    val type = CountryNumberType(numberType, false, isEnabled, true, true, true)
    val types = arrayOf(type)
    val directions = RegulationDirections.ToSelectNumberAction(countryCode, types, "")
    navigateSafely(fragment.findNavController(), directions)
  }
}
