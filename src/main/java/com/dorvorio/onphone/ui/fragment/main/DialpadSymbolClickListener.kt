/*
 * Appends one dialpad character to the calls screen's view model, choosing it by keyIndex.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View

// One listener class serves several dialpad keys, selected by keyIndex
class DialpadSymbolClickListener(private val fragment: CallsFragment, private val keyIndex: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Indexes 0, 1 and 2 give 6, 0 and #. Any other index, negative ones included, gives 3.
        when(keyIndex) {
            0 -> fragment.viewModel.appendDigit("6")
            1 -> fragment.viewModel.appendDigit("0")
            2 -> fragment.viewModel.appendDigit("#")
            else -> fragment.viewModel.appendDigit("3")
        }

    }

}
