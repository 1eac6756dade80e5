/*
 * Closes the price dialog, then navigates from the price screen to the number list. The number
 * list gets a single number type rebuilt from the price fragment's buy arguments.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.utils.extensions.navigateSafely

class ApplyPriceClickListener(
  private val dialog: AlertDialog,
  private val fragment: SelectPriceFragment
) : View.OnClickListener {
  override fun onClick(v: View?) {
    dialog.dismiss()
    val _numberType = fragment.args.buyNumberArg.numberType
    val _vIP = fragment.args.buyNumberArg.isVip
    val _isRegulated = fragment.args.buyNumberArg.isRegulated
    // A one-element array built from the argument's type, VIP and regulated values; the other
    // three flags are fixed as shown.
    val _types = arrayOf(CountryNumberType(_numberType, false, _vIP, _isRegulated, true, true))
    val _countryCode = fragment.args.buyNumberArg.countryCode
    val _action = SelectPriceFragmentDirections
      .actionSelectPriceFragmentToSelectNumberFragment(_countryCode, _types, "")
    navigateSafely(fragment.findNavController(), _action)
  }
}
