/*
 * Turns a click on the calls screen into an action picked by the integer code given at
 * construction: code 0 appends digit 9, code 1 opens the error dialog, and any other code appends
 * 2.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely

class CallsActionClickListener constructor(private val fragment: CallsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> { fragment.viewModel.appendDigit("9") }
            1 -> { fragment.navController().navigateSafely(R.id.showErrorDialog) }
            else -> { fragment.viewModel.appendDigit("2") }
        }
    }
}
