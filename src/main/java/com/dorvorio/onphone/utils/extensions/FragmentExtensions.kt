package com.dorvorio.onphone.utils.extensions

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.data.network.exceptions.PayloadTooLargeException
import com.dorvorio.onphone.data.network.exceptions.ServerInternalErrorException
import com.dorvorio.onphone.data.network.exceptions.TooManyTriesException
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.google.android.material.snackbar.Snackbar

/** The NavController of the graph that holds this fragment. */
fun Fragment.navController(): NavController = findNavController()

/** [navController] read as a property. */
val Fragment.navController: NavController
    get() = findNavController()

/** Shows [text] in a short snackbar over the fragment's view. */
fun Fragment.showSnackbarText(text: String) {
    Snackbar.make(requireView(), text, Snackbar.LENGTH_SHORT).show()
}

/** Shows the string [resId] in a short snackbar over the fragment's view. */
fun Fragment.showSnackbarRes(@StringRes resId: Int) {
    showSnackbarText(getString(resId))
}

/** Shows the string [resId] in a toast of [duration]. */
fun Fragment.showToast(@StringRes resId: Int, duration: Int) {
    Toast.makeText(requireContext(), resId, duration).show()
}

/** Shows [text] in a short toast. */
fun Fragment.showToastText(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}

/**
 * Shows the message for a network failure in a snackbar and hands the shown snackbar to [onShown],
 * so the caller can dismiss it later. A lost connection stays on screen until dismissed.
 */
fun Fragment.showNetworkErrorSnackbar(exception: NetworkException, onShown: (Snackbar) -> Unit) {
    val message = networkErrorMessage(exception)
    val length =
        if (exception is NoInternetConnectionException) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
    val snackbar = Snackbar.make(requireView(), getString(message), length)
    snackbar.show()
    onShown(snackbar)
}

/** The message that tells the user of a failed request. */
@StringRes
fun networkErrorMessage(exception: NetworkException): Int {
    return when (exception) {
        is NoInternetConnectionException -> R.string.no_network_connection
        is ServerInternalErrorException -> R.string.msg_server_internal_error
        is TooManyTriesException -> R.string.error_too_many_requests
        is UnauthorizedException -> R.string.error_unauthorized
        is PayloadTooLargeException -> R.string.payload_too_large
        else -> R.string.msg_internal_error
    }
}
