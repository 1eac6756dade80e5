/*
 * Collects the UI events a view model emits and turns each one into feedback in the given
 * activity: a toast, a snackbar or a dialog. Every value is cast to UiEvent, so collecting a flow
 * of any other type throws on the first emission. NumberOccupied is ignored. For NetworkError, the
 * thrown exception's type picks the response.
 */
package com.dorvorio.onphone.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.data.network.exceptions.PayloadTooLargeException
import com.dorvorio.onphone.data.network.exceptions.ServerInternalErrorException
import com.dorvorio.onphone.data.network.exceptions.TooManyTriesException
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.dorvorio.onphone.databinding.ButtonTextBinding
import com.dorvorio.onphone.utils.extensions.DialogDismissClickListener
import com.dorvorio.onphone.utils.extensions.showToast
import com.dorvorio.onphone.viewmodel.BaseViewModel.UiEvent
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import kotlinx.coroutines.flow.FlowCollector

/** Shows feedback in the activity for the UI events emitted by a view model. */
class ViewStateCollector<T>(val activity: BaseActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val event = value as UiEvent) {
            // Deliberately shows nothing for this event.
            UiEvent.NumberOccupied -> { }
            UiEvent.Unauthorized -> activity.showToast(R.string.error_unauthorized)
            is UiEvent.BadRequest -> {
                // The error text is looked up by resource name at runtime. getIdentifier returns 0
                // for an unknown name, takeIf turns that 0 into null, and an exception also gives
                // null. Either way msg_internal_error is shown, so a bad name still produces a
                // message.
                val resId = try {
                    activity.resources.getIdentifier(
                        event.stringRes,
                        "string",
                        activity.applicationContext.packageName
                    ).takeIf { it != 0 }
                } catch (e: Exception) {
                    null
                } ?: R.string.msg_internal_error
                activity.showToast(resId)
            }
            is UiEvent.NetworkError -> {
                val networkException = event.throwable
                // Created once per network error and called only on the no-connection path, with
                // the snackbar after it is shown.
                val showNetworkErrorAction = ShowNetworkErrorCallback(activity)
                when (networkException) {
                    is NoInternetConnectionException -> {
                        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, for
                        // example through the cross icon added below.
                        val snack = Snackbar.make(
                            activity.findViewById(android.R.id.content),
                            activity.getString(R.string.no_network_connection), Snackbar.LENGTH_INDEFINITE
                        )
                        // The cast assumes the Material snackbar layout, where the action view is
                        // a TextView.
                        val text = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_action) as TextView
                        text.setAllCaps(false)

                        // A cross icon is added beside the action text. Matching the parent's
                        // height lets it fill the snackbar vertically, and the same padding on all
                        // four sides enlarges its tap area.
                        val imageView = ImageView(activity)
                        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        val params = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        imageView.setImageResource(R.drawable.ic_cross)
                        val padding =
                            activity.resources.getDimensionPixelOffset(R.dimen.default_150dp)
                        imageView.setPadding(padding, padding, padding, padding)

                        // The action text's parent is the content layout that holds the message
                        // and action, so the icon is appended after them in that row.
                        val container = text.parent as SnackbarContentLayout
                        container.addView(imageView, params)
                        imageView.setOnClickListener { snack.dismiss() }

                        snack.show()
                        // Called after show(), so it receives a snackbar that is already on
                        // screen.
                        showNetworkErrorAction(snack)
                    }
                    is ServerInternalErrorException -> activity.showToast(R.string.msg_server_internal_error)

                    is TooManyTriesException -> activity.showToast(R.string.error_too_many_requests)

                    is UnauthorizedException -> activity.showToast(R.string.error_unauthorized)

                    is ForbiddenException -> {
                        // A forbidden response shows a dialog built from a custom layout. A touch
                        // outside does not close it; its button dismisses it through the listener.
                        val binding = ButtonTextBinding.inflate(activity.layoutInflater)
                        val dialog = AlertDialog.Builder(activity)
                            .setView(binding.root)
                            .create()
                        dialog.setCanceledOnTouchOutside(false)

                        binding.button.setOnClickListener(DialogDismissClickListener(dialog, 0))

                        // The transparent window background leaves only the inflated layout's own
                        // background visible.
                        dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
                        dialog.show()
                    }
                    is PayloadTooLargeException -> activity.showToast(R.string.payload_too_large)

                    else -> activity.showToast(R.string.msg_internal_error)
                }
            }
            is UiEvent.Error -> activity.showToast(R.string.msg_internal_error)
        }
    }
}
