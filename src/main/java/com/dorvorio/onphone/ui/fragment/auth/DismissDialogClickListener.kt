/*
 * Dismisses an error dialog on click, with kind choosing the screen: 0 casts the fragment to
 * EnterCodeFragment for its SMS dialog, and any other kind casts to EnterNumberFragment; a
 * mismatched fragment throws ClassCastException.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.view.View
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment

class DismissDialogClickListener(
    private val fragment: BaseFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (fragment as EnterCodeFragment).smsCouldntBeSentDialog.dismiss()
            }
            else -> {
                (fragment as EnterNumberFragment).numberCannotBeUsedDialog.dismiss()
            }
        }
    }
}
