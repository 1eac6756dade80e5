package com.dorvorio.onphone.ui.fragment.main

import android.view.View

// One listener class serves several dialpad keys, selected by keyIndex
class DialpadDigitClickListener(private val fragment: CallsFragment, private val keyIndex: Int) : View.OnClickListener {
    /**
     * keyIndex 0 sends "7". Every other value sends "4".
     */
    override fun onClick(v: View) {
        when(keyIndex) {
            0 -> fragment.viewModel.appendDigit("7")
            else -> fragment.viewModel.appendDigit("4")
        }

    }

}
