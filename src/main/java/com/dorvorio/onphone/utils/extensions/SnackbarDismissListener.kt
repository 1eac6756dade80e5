/*
 * Click listener that dismisses the Snackbar it was built with, whatever view was tapped.
 */
package com.dorvorio.onphone.utils.extensions

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissListener(private val snackbar: Snackbar) : View.OnClickListener {
    override fun onClick(v: View) {
        snackbar.dismiss()
    }
}
