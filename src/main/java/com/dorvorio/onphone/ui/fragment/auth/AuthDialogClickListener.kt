/*
 * Handles a click by kind: 0 dismisses the code screen's number-cannot-be-used dialog, and any
 * other kind has the number-entry binding's view model select a country.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.view.View
import com.dorvorio.onphone.databinding.EnterNumberBinding

class AuthDialogClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // target must be the type this kind expects, or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                (target as EnterCodeFragment).numberCannotBeUsedDialog.dismiss()
            }
            else -> {
                (target as EnterNumberBinding).viewModel?.selectCountry()
            }
        }
    }
}
