/*
 * Forwards every click to the owning request item's globalClick; literal never changes which call
 * runs.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View

class UserNumberRequestDismissListener(val owner: UserNumberRequestItem, val literal: Int) : View.OnClickListener {
    override fun onClick(v: View?) = when(literal) {
        0 -> owner.globalClick()
        else -> owner.globalClick()
    }
}
