/*
 * Submits the code when the keyboard's Done action fires; returning true consumes that action,
 * while returning false leaves every other action to the default handling.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EnterCodeEditorActionListener(
    private val fragment: EnterCodeFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.viewModel.sendCode()
            return true
        }
        return false
    }
}
