package com.dorvorio.onphone.utils.extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorvorio.onphone.data.network.exceptions.NetworkException

/** Shows the failed request [e] in a dialog closed with OK; [onShowing] hears it open and close. */
fun Fragment.showErrorDialog(e: NetworkException, onShowing: (Boolean) -> Unit) {
    onShowing(true)
    AlertDialog.Builder(requireContext())
        .setMessage(networkErrorMessage(e))
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { onShowing(false) }
        .show()
}

/** Shows [message] in a dialog that the user closes with OK. */
fun Fragment.showErrorDialog(message: String) {
    AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
