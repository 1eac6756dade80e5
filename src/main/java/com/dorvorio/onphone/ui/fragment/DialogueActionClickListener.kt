/*
 * Handles a click on a dialogue-screen view according to the integer action fixed at construction,
 * so one class serves several buttons. Actions 0 to 3 dismiss the file-too-big dialog, schedule
 * sending in two hours, start an audio call or request audio-recording permission, and any other
 * value schedules sending in five minutes.
 */
package com.dorvorio.onphone.ui.fragment

import android.Manifest
import android.view.View
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.event.ContentForSendingClicked
import com.dorvorio.onphone.viewmodel.DialogueViewModel

internal class DialogueActionClickListener(
    private val fragment: DialogueFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> fragment.fileTooBigDialog.dismiss()
            1 -> {
                // Each scheduling choice is paired with a logSetTime label, which keeps the view
                // model state and the analytics in step.
                fragment.viewModel.setSendToFutureState(DialogueViewModel.SendToFutureState.TwoHours)
                fragment.logSetTime("2_h")
            }
            2 -> {
                val model = fragment.viewModel
                model.callsDelegate.startAudioCall(Place.Dialogue, model.withNumber)
            }
            3 -> {
                // apply changes the ContentForSendingClicked object itself before logging it, so
                // its content keeps the last assigned value.
                fragment.tracker.log(ContentForSendingClicked.apply {
                    content = Type.Audio
                })
                // What happens after permission is granted or denied is decided by the launcher's
                // callback on the fragment, not here.
                fragment.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            else -> {
                fragment.viewModel.setSendToFutureState(DialogueViewModel.SendToFutureState.FiveMinutes)
                fragment.logSetTime("5_min")
            }
        }
    }
}
