/*
 * Routes every click on a view to one of seventeen actions, chosen by the integer `which` given at
 * construction, so one listener class can serve many screens and list items. `target` is cast to
 * the type that branch expects only when the click happens, so a wrong pairing of `which` and
 * target fails then with a ClassCastException. Branches 0–7 act on an activity, fragment or dialog
 * directly: calls, camera switching, settings, store links and navigation. The rest invoke a
 * callback held by a list item. Any `which` outside 0–15 falls to the last branch and is treated
 * as a UserNumberRequestItem.
 */
package com.dorvorio.onphone.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.video.VideoCapture
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.solvidor.chat.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.ui.fragment.contact.ContactViewFragment
import com.dorvorio.onphone.ui.fragment.esim.EsimSupport
import com.dorvorio.onphone.ui.fragment.esim.instructions.EsimAddToPhoneDialog
import com.dorvorio.onphone.ui.fragment.number.selection.SelectNumberFragment
import com.dorvorio.onphone.ui.fragment.regulation.ChooseAssignBundleFragment
import com.dorvorio.onphone.ui.fragment.regulation.ChooseAssignDirections
import com.dorvorio.onphone.ui.fragment.regulation.PersonalDataFragment
import com.dorvorio.onphone.ui.fragment.regulation.SelectDocumentBundleFragmentArgs
import com.dorvorio.onphone.ui.list.item.BusinessHourItem
import com.dorvorio.onphone.ui.list.item.ContactItem
import com.dorvorio.onphone.ui.list.item.EsimItem
import com.dorvorio.onphone.ui.list.item.LanguageItem
import com.dorvorio.onphone.ui.list.item.SheetOptionItem
import com.dorvorio.onphone.ui.list.item.RegulationDocumentItem
import com.dorvorio.onphone.ui.list.item.SelectCallNumberItemNew
import com.dorvorio.onphone.ui.list.item.UserNumberItem
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem
import com.dorvorio.onphone.utils.AudioCallUtils
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.viewmodel.CallWakeUpViewModel

/** Click listener that runs the action selected by [which] on [target]. */
class ClickDispatcher(val target: Any?, val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (which) {
            // With no call params the decline intent, if one exists, is sent as a service and the
            // activity closes. With params, the call notification is cancelled before the call
            // service starts for the same params.
            0 -> (target as CallWakeUpActivity).let {
                if (it.params == null) {
                    it.declineIntent?.let { intent -> it.startService(intent) }
                    it.finish()
                } else {
                    AudioCallUtils.cancelNotification(it.applicationContext, it.params!!)
                    it.viewModel.startCallService(it.params!!)
                }
            }

            // Flips the camera: back becomes front, and any other selector, front included,
            // becomes back. The new selector is stored before rebinding so the bind below uses it.
            1 -> (target as MakeVideoActivity).let { activity ->
                activity.cameraSelector = if (activity.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                } else {
                    CameraSelector.DEFAULT_BACK_CAMERA
                }

                val recording = activity.recording
                val vc = activity.videoCapture
                val preview = activity.preview

                // With no recording, or a closed one, the use cases are simply moved to the new
                // camera. unbindAll detaches preview and video capture from the old camera first
                // so they can be bound again with the new selector.
                if (recording == null || recording.isClosed) {
                    activity.cameraProvider.unbindAll()
                    activity.cameraProvider.bindToLifecycle(
                        activity, activity.cameraSelector, preview, vc
                    )
                } else {
                    // An active recording is paused around the rebind and resumed afterwards, so
                    // the same recording goes on from the other camera.
                    activity.recording?.pause()
                    activity.cameraProvider.unbindAll()
                    activity.cameraProvider.bindToLifecycle(
                        activity, activity.cameraSelector, preview, vc
                    )
                    activity.recording?.resume()
                }
            }

            2 -> (target as ContactViewFragment).let {
                // The "package:" URI points the settings screen at this app's own details page.
                // 101 is the request code the result comes back under in the fragment's
                // onActivityResult.
                val uri = Uri.parse("package:${it.requireContext().packageName}")
                it.startActivityForResult(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri),
                    101
                )
            }

            3 -> (target as EsimSupport).let {
                // Reading `value` initialises the lazy holder if it has not been read yet; the
                // cast to AppPrefs fails if it holds another type.
                val appPrefs = it.appPrefsLazy.value as AppPrefs
                // Agreement is stored before navigating; the user goes on to the data plans.
                appPrefs.setAgreeEsimSupport()
                it.navController().navigateSafely(R.id.action_global_to_esimDataPlanFragment)
            }

            4 -> (target as EsimAddToPhoneDialog).let {
                it.dismiss()
            }

            5 -> (target as SelectNumberFragment).let {
                val appPackageName: String = it.requireContext().packageName
                try {
                    it.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=$appPackageName".toUri()
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    // This fallback start is not inside a try, so it throws too if nothing can
                    // open the web link.
                    it.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://play.google.com/store/apps/details?id=$appPackageName".toUri()
                        )
                    )
                }
            }

            6 -> (target as ChooseAssignBundleFragment).let {
                with(it) {
                    // The buy-number arguments this fragment received are forwarded unchanged to
                    // the personal-data destination.
                    val controller = findNavController()
                    val directions =
                        ChooseAssignDirections.actionChooseAssignBundleToPersonalData(navArgs.buyNumberArguments)
                    navigateSafely(controller, directions)
                }
            }

            7 -> (target as PersonalDataFragment).let {
                with(it) {
                    // Checks the regulation fields; the view model decides whether to move on.
                    viewModel.checkRegulationFieldsAndNext()
                }
            }
            8 -> (target as BusinessHourItem).let {
                with(it) {
                    onClick.invoke()
                }
            }
            9 -> (target as EsimItem).let {
                with(it) {
                    // Plans whose status is SCHEDULED ignore the click; for every other status the
                    // item passes itself to its edit listener.
                    if (status != EsimPlanStatus.SCHEDULED) {
                        editListener(it)
                    }
                }
            }

            10 -> (target as ContactItem).let {
                with(it) {
                    onClick.invoke()
                }
            }
            11 -> (target as RegulationDocumentItem).let {
                with(it) {
                    // The item's own document is handed to the add-document callback.
                    onAddDocClick(it.document)
                }
            }
            12 -> (target as LanguageItem).let {
                with(it) {
                    onClick.invoke()
                }
            }
            13 -> (target as SheetOptionItem).let {
                with(it) {
                    onClick.invoke()
                }
            }
            14 -> (target as SelectCallNumberItemNew).let {
                with(it) {
                    onStatusClickListener()
                }
            }
            15 -> (target as UserNumberItem).let {
                with(it) {
                    onNumberSettingsClickListener()
                }
            }

            else -> (target as UserNumberRequestItem).let {
                with(it) {
                    globalClick()
                }
            }
        }
    }
}
