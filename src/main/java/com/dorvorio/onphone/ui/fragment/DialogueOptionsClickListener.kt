/*
 * Handles dialogue-screen clicks chosen by a fixed integer action. 0 dismisses the
 * message-too-long dialog, 1 clears the scheduled send and logs the reset, 2 opens a bottom sheet
 * with three choices, 3 records camera as the media type and asks for camera permission, and any
 * other value schedules sending in fifteen minutes. All state lives on the fragment and its view
 * model, so the listener holds only the fragment and the action.
 */
package com.dorvorio.onphone.ui.fragment

import android.Manifest
import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.event.ContentForSendingClicked
import com.dorvorio.onphone.domain.analytic.event.ResetButtonClicked
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.dialog.ItemType
import com.dorvorio.onphone.viewmodel.DialogueViewModel

internal class DialogueOptionsClickListener(
    private val fragment: DialogueFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> fragment.messageTooLongDialog.dismiss()
            1 -> {
                fragment.viewModel.setSendToFutureState(DialogueViewModel.SendToFutureState.Nothing)
                fragment.tracker.log(ResetButtonClicked)
            }
            2 -> {
                // The array is built once and given to both the sheet and its selection listener,
                // so an index chosen in the sheet maps back to these same Option objects.
                val options = fragment.run {
                    arrayOf(
                        BottomSheetOptionsDialog.Option(getString(R.string.from_gallery)),
                        BottomSheetOptionsDialog.Option(getString(R.string.take_a_photo)),
                        BottomSheetOptionsDialog.Option(getString(R.string.app_name)),
                    )
                }
                fragment.run {
                    BottomSheetOptionsDialog.newInstance(
                        title = getString(R.string.choose_action),
                        options = arrayListOf(options[0], options[1], options[2]),
                        type = ItemType.Centered
                    ).apply {
                        // onItemSelectedListener is resolved on the fragment through run and
                        // receives this dialog along with the same options array.
                        this.onSelected = onItemSelectedListener(this, options)
                    }
                }.show(fragment.childFragmentManager, null)
            }
            3 -> {
                // mediaType is set before logging so that the event's content reads the camera
                // type.
                fragment.mediaType = Type.Camera
                fragment.tracker.log(ContentForSendingClicked.apply {
                    content = fragment.mediaType
                })
                fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            else -> {
                // FifteenthMinutes is logged with the label "15_min".
                fragment.viewModel.setSendToFutureState(DialogueViewModel.SendToFutureState.FifteenthMinutes)
                fragment.logSetTime("15_min")
            }
        }
    }
}
