/*
 * Handles clicks for many dialog and sheet screens, with kind choosing which screen owner is and
 * what the click does: dismissing, opening a terms page, marking a permission wall as shown and
 * moving on, requesting a permission, logging, or recording a skipped prompt. Each branch casts
 * owner to one concrete type, so a listener built with a kind that doesn't match its owner throws
 * ClassCastException on the first click.
 */
package com.dorvorio.onphone.ui.dialog

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ContinueClicked
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.showToastText
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import timber.log.Timber

class ClickActionListener(private val owner: Fragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner as AppPermissionsDialog
                with(fragment) { dismiss() }
            }

            1 -> {
                val fragment = owner as AuthSelectNumberPaywallBottomSheet
                with(fragment) {
                    try {
                        // An ACTION_VIEW intent opens the page in whatever app handles the URL;
                        // startActivity throws if no app does, and the catch below handles that.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms.html")))
                    } catch (e: Exception) {
                        // The toast appears only when the exception has a message; the error is
                        // logged either way.
                        e.message?.let { showToastText(it) }
                        Timber.e(e)
                    }
                }
            }

            2 -> {
                // Same as kind 1, for the single-plan paywall sheet.
                val fragment = owner as AuthSelectNumberPaywallSingleBottomSheet
                with(fragment) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms.html")))
                    } catch (e: Exception) {
                        e.message?.let { showToastText(it) }
                        Timber.e(e)
                    }
                }
            }

            3 -> {
                val fragment = owner as ContactsPermissionFragment
                with(fragment) {

                    (viewModel as PermissionWallChecker).appPrefs.isContactsPermissionWallShown = true

                    // The contacts wall is marked as shown before navigating, and args.authInfo is
                    // passed on to the number screen. The viewModel cast throws if the view model
                    // is not a PermissionWallChecker.
                    val action = ContactsPermissionFragmentDirections
                        .actionContactsWallToNumberFragment(args.authInfo)
                    navigateSafely(fragment.findNavController(), action)
                }
            }

            4 -> {
                val dialog= owner as NotificationPermissionDialog
                with(dialog) {
                    // Logs the continue click with its place and bloggerLink. It then marks the
                    // wall as shown and launches the POST_NOTIFICATIONS request; the request's
                    // result goes to permissionLauncher's callback, not here.
                    analytics.log(ContinueClicked().apply {
                        place = Place.NotificationsPermissions
                        bloggerLink = prefs.isBloggerLink
                    })
                    (viewModel as PermissionWallChecker).appPrefs.isNotificationPermissionWallShown = true

                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            5 -> {
                val fragment = owner as NumberWithoutVerificationDialog
                with(fragment) {
                    dismiss()
                }
            }

            6 -> {
                val fragment = owner as OnPhoneProAllPeriodsPaywallFragment
                with(fragment) {
                    // The no-thanks event is logged with paywallMain before the sheet is
                    // dismissed.
                    subscriptionTracker.logNoThanks(paywallMain)
                    dismiss()
                }
            }

            7 -> {
                val dialog = owner as SelectContactDialog
                with(dialog) {
                    // If permission is already granted, the contacts are shown at once. Otherwise
                    // pendingToast is set before the permission request is made.
                    if (com.google.mlkit.vision.barcode.internal.AppHelpers.isGranted(contactsViewModel.getContactsPermission())) {
                        showContactsList()
                    } else {
                        pendingToast = true
                        contactsViewModel.requestContactsPermission()
                    }
                }
            }

            8 -> {
                val sheet = owner as TerminateAllOtherSessionsBottomSheet
                with(sheet) {
                    // Passes Unit to the sheet's own onSelected, which decides what the click
                    // does.
                    onSelected(Unit)
                }
            }

            else -> {
                // Reached for any kind other than 0 through 8, for example 9 or -1.
                val dialog = owner as TopUpBalanceAlertDialog
                with(dialog) {
                    // When isMain is true, setRewardSkipped(true) is called; otherwise
                    // inviteSkipped is set. The dialog is dismissed in both cases.
                    navArgs.isMain.let { isMain ->
                        if (isMain) {
                            appPrefs.setRewardSkipped(true)
                        } else {
                            appPrefs.inviteSkipped = true
                        }
                    }
                    dismiss()
                }
            }
        }
    }

}
