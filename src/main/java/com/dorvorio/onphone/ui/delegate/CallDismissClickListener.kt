/*
 * Click listener that dismisses the link-expired dialog held by the given CallViewDelegate.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.View

class CallDismissClickListener(
    private val delegate: CallViewDelegate
) : View.OnClickListener {
    override fun onClick(v: View) {
        delegate.linkExpiredDialog.dismiss()
    }
}
