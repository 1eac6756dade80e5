/*
 * Implements many click handlers in one View.OnClickListener whose integer kind picks the branch,
 * while target is the object that branch acts on and is cast to the type that branch expects. A
 * target of any other type throws ClassCastException at click time, so kind and target must be
 * paired correctly when the listener is created. Kinds 0 to 28 have their own branches, and every
 * other value falls to the last one. Branches call into the target, log analytic events, query
 * purchases, drive the camera recorder or navigate through navigateSafely with generated
 * directions.
 */
package com.dorvorio.onphone.ui.activity

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.AllStatesClicked
import com.dorvorio.onphone.domain.analytic.event.BottomBannerClicked
import com.dorvorio.onphone.domain.analytic.event.ContinueClicked
import com.dorvorio.onphone.domain.analytic.event.DeleteEsimPlanPressed
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.ui.dialog.AuthSelectNumberPaywallBottomSheet
import com.dorvorio.onphone.ui.dialog.AuthSelectNumberPaywallSingleBottomSheet
import com.dorvorio.onphone.ui.dialog.AutoRenewalEsimDialog
import com.dorvorio.onphone.ui.dialog.IfInactiveForBottomSheet
import com.dorvorio.onphone.ui.dialog.NumberWithoutVerificationDialog
import com.dorvorio.onphone.ui.dialog.ProfileDisconnectDialog
import com.dorvorio.onphone.ui.dialog.SelectContactDialog
import com.dorvorio.onphone.ui.dialog.SoundPermissionDialog
import com.dorvorio.onphone.ui.dialog.TerminateDeviceBottomSheet
import com.dorvorio.onphone.ui.dialog.TopUpBalanceDialog
import com.dorvorio.onphone.ui.dialog.PurchaseUpdateListener
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.auth.number.selection.AuthSelectNumberFragment
import com.dorvorio.onphone.ui.fragment.auth.number.selection.AuthSelectNumberFragmentDirections
import com.dorvorio.onphone.ui.fragment.auth.number.selection.AuthSelectNumberPaywall
import com.dorvorio.onphone.ui.fragment.contact.ContactEditFragment
import com.dorvorio.onphone.ui.fragment.contact.ContactViewFragment
import com.dorvorio.onphone.ui.fragment.esim.AutoRenewalFragment
import com.dorvorio.onphone.ui.fragment.main.ContactsFragment
import com.dorvorio.onphone.ui.fragment.main.EsimFragment
import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import com.dorvorio.onphone.ui.fragment.number.selection.SelectNumberFragment
import com.dorvorio.onphone.ui.fragment.number.selection.SelectNumberFragmentDirections
import com.dorvorio.onphone.ui.fragment.number.selection.SelectPriceFragment
import com.dorvorio.onphone.ui.fragment.number.selection.SelectPriceFragmentDirections
import com.dorvorio.onphone.ui.fragment.regulation.ChooseEndUserFragment
import com.dorvorio.onphone.ui.fragment.regulation.DocumentsPendingDirections
import com.dorvorio.onphone.ui.fragment.regulation.DocumentsPendingFragment
import com.dorvorio.onphone.ui.fragment.regulation.RegulationInfoFragment
import com.dorvorio.onphone.ui.fragment.regulation.RegulationInfoFragmentDirections
import com.dorvorio.onphone.ui.list.item.CountryCodeItem
import com.dorvorio.onphone.ui.list.item.DocumentPhotoItem
import com.dorvorio.onphone.ui.list.item.EsimItem
import com.dorvorio.onphone.ui.list.item.ItemEsimRegional
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.showMessage
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

class ClickDispatcher2(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Toggles video recording: with no active recording it starts one into the shared
            // video collection, otherwise it stops the current one, and activity.recording alone
            // decides which.
            0 -> {
                val activity = target as MakeVideoActivity
                val recording = activity.recording
                if (recording == null) {
                    // The name carries milliseconds, so two recordings started within the same
                    // second still get distinct display names.
                    val name = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                        .format(System.currentTimeMillis())
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    }

                    // From API 29 (Q) the external volume is addressed by name, while older
                    // versions use the fixed external content URI.
                    val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Video.Media.getContentUri("external")
                    } else {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }

                    val mediaStoreOutput = MediaStoreOutputOptions.Builder(
                        activity.contentResolver,
                        collection,
                    )
                        .setContentValues(contentValues)
                        .build()

                    // withAudioEnabled needs the RECORD_AUDIO permission to have been granted. The
                    // returned Recording is stored at once, so the next click takes the stop
                    // branch even before the Start event arrives.
                    activity.recording = activity.recorder.prepareRecording(activity, mediaStoreOutput)
                        .asPersistentRecording()
                        .withAudioEnabled()
                        .start(ContextCompat.getMainExecutor(activity)) { event ->
                            activity.lifecycleScope.launch {
                                // Only Start and Finalize are handled, and status and other events
                                // pass with no effect.
                                when (event) {
                                    is VideoRecordEvent.Start -> {
                                        activity.isRecording = true
                                        activity.binding.thirdImage.setImageResource(R.drawable.ic_stop_recorder)
                                    }

                                    is VideoRecordEvent.Finalize -> {
                                        activity.isRecording = false
                                        activity.binding.thirdImage.setImageResource(R.drawable.ic_start_recorder)
                                        // On success the recording field is not touched here,
                                        // because after a stop click the stop branch has already
                                        // cleared it.
                                        if (!event.hasError()) {
                                            val msg = "Video capture succeeded: ${event.outputResults.outputUri}"
                                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                                        } else {
                                            // After an error the recording is closed and cleared,
                                            // so the next click starts a fresh one instead of
                                            // calling stop.
                                            activity.recording?.close()
                                            activity.recording = null
                                            Toast.makeText(
                                                activity,
                                                "Video capture ends with error: ${event.error}",
                                                Toast.LENGTH_SHORT,
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }
                } else {
                    // Clearing right after stop lets the next click start a new recording, and the
                    // Finalize event that follows asynchronously resets the flag and the icon.
                    recording.stop()
                    activity.recording = null
                }
            }
            1 -> {
                // Re-queries subscription purchases and hands the result to PurchaseUpdateListener
                // with the number 1. With no billing client the safe call skips the query, and the
                // click does nothing.
                val sheet = target as AuthSelectNumberPaywallBottomSheet
                sheet.repository.billingClient?.queryPurchasesAsync(createSubsQueryParams()) { result, purchases ->
                    PurchaseUpdateListener(sheet, 1).onPurchasesUpdated(result, purchases)
                }
            }
            2 -> {
                // Same as kind 1 for the single-offer sheet, passing 2 to the listener.
                val sheet = target as AuthSelectNumberPaywallSingleBottomSheet
                sheet.repository.billingClient?.queryPurchasesAsync(createSubsQueryParams()) { result, purchases ->
                    PurchaseUpdateListener(sheet, 2).onPurchasesUpdated(result, purchases)
                }
            }
            3 -> { (target as AutoRenewalEsimDialog).dismiss() }
            // Passes the fixed value 90 to the sheet's selection handler.
            4 -> { (target as IfInactiveForBottomSheet).onSelected(90) }
            5 -> {
                val dialog = target as NumberWithoutVerificationDialog
                // Sends the number from the navigation arguments to the view model.
                dialog.viewModel.onBackToVerificationButton(dialog.navArgs.number)
            }
            6 -> { (target as ProfileDisconnectDialog).dismiss() }
            7 -> { (target as SelectContactDialog).setSearchMode(true) }
            8 -> {
                // Logs the continue click with its place and the blogger-link flag, then marks the
                // wall as shown before requesting the microphone permission, so the flag is set
                // whatever the user answers.
                val dialog = target as SoundPermissionDialog
                val tracker = dialog.analyticTracker
                val clicked = ContinueClicked()
                clicked.place = Place.MicrophoneAccess
                clicked.bloggerLink = dialog.appPrefs.isBloggerLink
                tracker.log(clicked)
                dialog.appPrefs.isSoundPermissionWallShown = true
                dialog.permissionLauncher.launch("android.permission.RECORD_AUDIO")
            }
            9 -> {
                val sheet = target as TerminateDeviceBottomSheet
                // Confirms whichever entry selectedIndex holds at click time.
                sheet.onSelected(sheet.selectedIndex)
            }
            10 -> { (target as TopUpBalanceDialog).dismiss() }
            11 -> {
                val fragment = target as BaseFragment
                // The back action runs only while the fragment reports its navigation icon as
                // visible, and otherwise the click is ignored.
                if (fragment.shouldShowNavigationIcon()) {
                    fragment.navigateBack()
                }
            }
            12 -> {
                val fragment = target as AuthSelectNumberFragment
                fragment.analyticTracker.log(AllStatesClicked)
                // With no selected area, code 0 is passed.
                val stateId = fragment.viewModel.selectedArea.value?.code ?: 0
                val controller = fragment.findNavController()
                navigateSafely(
                    controller,
                    AuthSelectNumberFragmentDirections.ActionAuthSelectNumberFragmentToAuthSelectUSAreaFragment(stateId),
                )
            }
            13 -> {
                val fragment = target as AuthSelectNumberPaywall
                // Opens the terms page in another app. If no app can handle it or the start fails,
                // the exception is caught, its message is shown when it has one, and it is always
                // logged.
                try {
                    fragment.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/terms.html"))
                    )
                } catch (e: Exception) {
                    val message = e.message
                    if (message != null) {
                        fragment.showMessage(message)
                    }
                    Timber.e(e)
                }
            }
            14 -> { (target as ContactEditFragment).navigateBack() }
            15 -> { (target as ContactViewFragment).navigateBack() }
            16 -> { (target as AutoRenewalFragment).showRenewalDialog() }
            17 -> {
                val fragment = target as ContactsFragment
                // When the contacts permission is granted the list is shown at once; otherwise
                // permissionPending records that a request is outstanding before the view model
                // asks for it.
                if (com.google.mlkit.vision.barcode.internal.AppHelpers.isGranted(fragment.viewModel.getContactsPermission())) {
                    fragment.showContacts()
                } else {
                    fragment.permissionPending = true
                    fragment.viewModel.requestContactsPermission()
                }
            }
            18 -> {
                val fragment = target as EsimFragment
                // Logs the delete press and dismisses the fragment's current alert dialog, doing
                // nothing if there is none.
                fragment.analyticTracker.log(DeleteEsimPlanPressed)
                fragment.alertDialog?.dismiss()
            }
            19 -> { (target as RecentsFragment).showFilterDialog() }
            20 -> { (target as AlertDialog).dismiss() }
            21 -> {
                val fragment = target as SelectNumberFragment
                fragment.analyticTracker.log(AllStatesClicked)
                // Falls back to code 0 with no selected area, the same as kind 12.
                val stateId = fragment.viewModel.selectedArea.value?.code ?: 0
                val controller = fragment.findNavController()
                navigateSafely(
                    controller,
                    SelectNumberFragmentDirections.ActionSelectNumberFragmentToSelectUSAreaFragment(stateId),
                )
            }
            22 -> {
                val fragment = target as SelectPriceFragment
                fragment.analyticTracker.log(BottomBannerClicked)
                val controller = fragment.findNavController()
                val countryCode = fragment.args.buyNumberArg.countryCode
                // hasEndUser is true only when regulation params exist and carry an end-user id,
                // and missing params give false.
                val hasEndUser = fragment.args.buyNumberArg.regulationParams?.endUserId != null
                val number = fragment.args.buyNumberArg.number
                // The paywall sheet gets the country code, the end-user flag and the number from
                // the buy-number argument, with false as its last argument.
                navigateSafely(
                    controller,
                    SelectPriceFragmentDirections.ActionSelectPriceFragmentToAuthSelectNumberPaywallBottomSheet(countryCode, hasEndUser, number, false),
                )
            }
            // Chooses the individual end-user type.
            23 -> { (target as ChooseEndUserFragment).viewModel.onEndUserClicked(EndUserType.INDIVIDUAL) }
            24 -> {
                val fragment = target as DocumentsPendingFragment
                // No auth info is passed to the tabs screen.
                val action = DocumentsPendingDirections.ToTabsAction(null)
                navigateSafely(fragment.findNavController(), action)
            }
            25 -> {
                val fragment = target as RegulationInfoFragment
                val controller = fragment.findNavController()
                // The buy-number argument is passed as it is to the personal data screen.
                val buyNumberArg = fragment.args.buyNumberArg
                navigateSafely(
                    controller,
                    RegulationInfoFragmentDirections.actionRegulationInfoToPersonalData(buyNumberArg),
                )
            }
            // Item branches call callbacks stored in the list items: kinds 27 and 28 pass the item
            // itself, and the last branch passes the item's region.
            26 -> { (target as DocumentPhotoItem).onDeleteClick.invoke() }
            27 -> {
                val item = target as CountryCodeItem
                item.clickListener(item)
            }
            28 -> {
                val item = target as EsimItem
                item.autoRenewListener(item)
            }
            else -> {
                // Reached by any kind outside 0 to 28, including negative values, so an unexpected
                // kind fails here with ClassCastException unless the target is an
                // ItemEsimRegional.
                val item = target as ItemEsimRegional
                item.onClickAction.invoke(item.region)
            }
        }
    }
}
