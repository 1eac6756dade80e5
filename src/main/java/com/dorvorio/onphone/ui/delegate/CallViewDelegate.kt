/*
 * Turns call events coming from a CallsEventSource into UI reactions: navigation, toasts,
 * snackbars and dialogs. Most of these objects are built lazily on the first event that needs
 * them, then cached and reused for later events. The number-expired dialog is the exception: it is
 * built and wired when the delegate is constructed. Nothing reacts until observeState is called
 * with a lifecycle owner, whose lifecycleScope runs the collection.
 */
package com.dorvorio.onphone.ui.delegate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ContactDialogBinding
import com.dorvorio.onphone.databinding.ThreeTextBinding
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.CallsEventSource
import com.google.android.material.snackbar.Snackbar
import com.dorvorio.onphone.utils.extensions.navigateSafely

/**
 * rootView anchors both snackbars, inflater inflates the dialog layouts, and navigator is kept as
 * navController for every navigation below.
 */
class CallViewDelegate(
    rootView: View,
    context: Context,
    inflater: LayoutInflater,
    navigator: NavController,
) {

    private val navController: NavController = navigator

    /**
     * Created once on first use, so later VideoCallUnavailable events show this same Snackbar
     * instance again.
     */
    private val snackbarVideoCallUnavailable: Snackbar by lazy {
        Snackbar.make(
            rootView,
            context.getString(R.string.notAvailableVideoCalls),
            Snackbar.LENGTH_SHORT
        )
    }

    private val textToPermission by lazy { context.getString(R.string.aboutRecordPermission) }
    private val textToSettings by lazy { context.getString(R.string.visitSettings) }
    private val textPhoneInvalid by lazy { context.getString(R.string.invalidPhone) }
    private val textNotSupportVideoCalls by lazy { context.getString(R.string.notSupportVideoCalls) }

    /**
     * Both toasts are cached, so repeated events show one Toast instance per message rather than
     * creating a new one each time.
     */
    private val phoneInvalidToast by lazy { Toast.makeText(context, textPhoneInvalid, Toast.LENGTH_SHORT) }

    private val notSupportVideoCallsToast by lazy { Toast.makeText(context, textNotSupportVideoCalls, Toast.LENGTH_SHORT) }

    /**
     * The action builds a "package" URI from context.packageName and opens this app's details page
     * in system settings, where the user can grant the permission that was denied.
     */
    private val permissionSnackbar by lazy {
        Snackbar
            .make(rootView, textToPermission, Snackbar.LENGTH_SHORT)
            .setAction(textToSettings) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            }
    }

    /**
     * The binding and the dialog refer to each other. This works because the click listener only
     * reads cantVoiceDialog when it is tapped, and by then the dialog has already been created
     * through setView.
     */
    private val cantVoiceDialogBinding by lazy {
        val binding = ContactDialogBinding.inflate(inflater)
        binding.confirmButton.setOnClickListener { cantVoiceDialog.dismiss() }
        return@lazy binding
    }

    /**
     * Because the dialog is not cancelable, only the confirm button closes it. The transparent
     * decor background lets the inflated layout's own background show instead of the default
     * window frame.
     */
    internal val cantVoiceDialog: AlertDialog by lazy {
        AlertDialog
            .Builder(context)
            .setView(cantVoiceDialogBinding.root)
            .setCancelable(false)
            .create()
            .also { it.window?.decorView?.setBackgroundResource(android.R.color.transparent) }
    }

    /**
     * Tapping firstText dismisses the link-expired dialog. Unlike cantVoiceDialog, this dialog
     * keeps the builder's default cancelable behaviour.
     */
    private val linkExpiredBinding: ThreeTextBinding by lazy {
        val binding = ThreeTextBinding.inflate(inflater)
        binding.firstText.setOnClickListener { linkExpiredDialog.dismiss() }
        return@lazy binding
    }
    internal val linkExpiredDialog: AlertDialog by lazy {
        AlertDialog
            .Builder(context)
            .setView(linkExpiredBinding.root)
            .create()
    }

    /**
     * The action button dismisses the dialog before navigating to the purchase screen, while
     * tapping the description text only dismisses it. The finished dialog is stored on the
     * delegate, where the ExpiredNumber branch reads it.
     */
    private val numberExpiredViewDelegate = NumberExpiredViewDelegate(inflater).also { delegate ->
        val confirmButtonAction = { navController.navigateSafely(R.id.purchase_number_action) }
        val dialog = AlertDialog
            .Builder(context)
            .setView(delegate.dialogBinding.root)
            .create()
        val binding = delegate.dialogBinding
        binding.actionButton.setOnClickListener {
            dialog.dismiss()
            confirmButtonAction()
        }
        binding.descriptionText.setOnClickListener { dialog.dismiss() }
        dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        delegate.dialog = dialog
    }

    /**
     * Each event maps to exactly one reaction. BuyNumber and TopUpBalance navigate, error events
     * show a cached dialog, toast or snackbar, and the start and join events open the call
     * screens.
     */
    fun observeState(owner: LifecycleOwner, viewModel: CallsEventSource) {
        viewModel.callEvents.collectIn(owner.lifecycleScope) { event: CallsDelegateImpl.CallEvent ->
            when (event) {
                CallsDelegateImpl.CallEvent.BuyNumber -> navController.navigateSafely(R.id.purchase_number_action)
                CallsDelegateImpl.CallEvent.TopUpBalance -> navController.navigateSafely(R.id.top_up_balance_action)
                CallsDelegateImpl.CallEvent.NotAvailableCall -> {
                    cantVoiceDialog.show()
                }
                CallsDelegateImpl.CallEvent.PermissionDenied -> permissionSnackbar.show()
                CallsDelegateImpl.CallEvent.InvalidPhoneNumber -> phoneInvalidToast.show()
                CallsDelegateImpl.CallEvent.NotSupportingVideoCall -> notSupportVideoCallsToast.show()
                is CallsDelegateImpl.CallEvent.ExpiredNumber -> {
                    // The subtitle is rewritten with event.number before every show, so a reused
                    // dialog always names the latest expired number. If no dialog has been stored,
                    // the event is ignored.
                    val dialog = numberExpiredViewDelegate.dialog
                    if (dialog != null) {
                        numberExpiredViewDelegate.dialogBinding.subtitleText.text =
                            dialog.context.getString(R.string.expired_description, event.number)
                        dialog.show()
                    }
                }
                CallsDelegateImpl.CallEvent.CallLinkExpired -> linkExpiredDialog.show()
                is CallsDelegateImpl.CallEvent.StartAudioCall -> {
                    // The event's from, to, token and provider are passed unchanged into outgoing
                    // audio-call params.
                    navController.navigateSafely(
                        AppNavDirections.AudioCallAction(
                            AudioCallFragmentParams.OutgoingParams(
                                from = event.from,
                                to = event.to,
                                token = event.token,
                                provider = event.provider,
                            )
                        )
                    )
                }
                is CallsDelegateImpl.CallEvent.StartVideoCall -> {
                    // Starting and joining a video call use the same action with the second
                    // argument null. They differ only in roomMethodIsJoin, which is false here and
                    // true for JoinVideoCall.
                    navController.navigateSafely(AppNavDirections.VideoCallAction(event.token, null, roomMethodIsJoin = false))
                }
                CallsDelegateImpl.CallEvent.VideoCallUnavailable -> snackbarVideoCallUnavailable.show()
                is CallsDelegateImpl.CallEvent.JoinVideoCall -> {
                    navController.navigateSafely(AppNavDirections.VideoCallAction(event.token, null, roomMethodIsJoin = true))
                }
            }
        }
    }
}
