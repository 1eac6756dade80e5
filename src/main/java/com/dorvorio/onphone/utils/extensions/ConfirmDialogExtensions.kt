package com.dorvorio.onphone.utils.extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorvorio.onphone.R

/**
 * A question with a confirm and a cancel button; [positiveCallback] runs on confirm. The text is
 * [message] or [contentRes], under [titleRes] when one is given. The caller shows the dialog.
 */
fun Fragment.createConfirmDialog(
    @StringRes titleRes: Int? = null,
    @StringRes contentRes: Int? = null,
    @StringRes message: Int? = null,
    @StringRes positiveBtnRes: Int = R.string.common_confirm_btn,
    positiveCallback: () -> Unit
): AlertDialog = AlertDialog.Builder(requireContext()).apply {
    titleRes?.let { setTitle(it) }
    (message ?: contentRes)?.let { setMessage(it) }
    setPositiveButton(positiveBtnRes) { _, _ -> positiveCallback() }
    setNegativeButton(R.string.cancel, null)
}.create()
