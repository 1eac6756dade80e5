package com.dorvorio.onphone.ui.fragment.number.selection

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The dialog's runtime class must match variant, or onClick throws ClassCastException.
 */
class DismissDialogClickListener(
  private val dialog: Dialog,
  private val variant: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    // variant 0 holds an AppCompat dialog, any other a platform dialog
    when (variant) {
      0 -> (dialog as AlertDialog).dismiss()
      else -> (dialog as android.app.AlertDialog).dismiss()
    }
  }
}
