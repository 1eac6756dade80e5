/*
 * A long press appends "*". Returning true marks the long click as consumed, so no plain click
 * follows it.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View

class CallsStarLongClickListener constructor(private val fragment: CallsFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean { fragment.viewModel.appendDigit("*"); return true }
}
