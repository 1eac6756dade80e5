/*
 * Handles dialpad clicks by the action code given at construction: 0 appends 8, 1 calls
 * deleteDigit, 2 appends 1, and any other code appends 5.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View

class CallsDigitClickListener constructor(private val fragment: CallsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> { fragment.viewModel.appendDigit("8") }
            1 -> { fragment.viewModel.deleteDigit() }
            2 -> { fragment.viewModel.appendDigit("1") }
            else -> { fragment.viewModel.appendDigit("5") }
        }
    }
}
