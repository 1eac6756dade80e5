package com.dorvorio.onphone.utils.extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** Shows [message] in a dialog that the user closes with OK. */
fun Fragment.showErrorDialog(message: String) {
    AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
