package com.dorvorio.onphone.utils.extensions

import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorvorio.onphone.R

/**
 * Asks for one line of text under [titleRes] with [messageRes], starting from [text]; [onInput]
 * gets what was typed when the user confirms.
 */
fun Fragment.showInputDialog(
    @StringRes messageRes: Int,
    @StringRes titleRes: Int,
    text: String?,
    onInput: (String) -> Unit
) {
    val input = EditText(requireContext()).apply {
        setSingleLine()
        setText(text)
    }
    AlertDialog.Builder(requireContext())
        .setTitle(titleRes)
        .setMessage(messageRes)
        .setView(input)
        .setPositiveButton(R.string.common_confirm_btn) { _, _ -> onInput(input.text.toString()) }
        .setNegativeButton(R.string.cancel, null)
        .show()
}

/**
 * Tells the user that the server refused the request because the account is blocked.
 */
fun Fragment.showForbiddenDialog() {
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.blocked)
        .setMessage(R.string.blocked_dialog_message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
