/*
 * Handles clicks on the dialogue screen's controls. Each control gets its own listener, and an
 * integer action code picks what it does. Code 0 toggles the media panel, 1 flips send-to-future,
 * and 2 starts video capture. Any other value selects the thirty-minute schedule.
 */
package com.dorvorio.onphone.ui.fragment

import android.Manifest
import android.view.View
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.event.ContentForSendingClicked
import com.dorvorio.onphone.domain.analytic.event.MessageScheduleClicked
import com.dorvorio.onphone.viewmodel.DialogueViewModel

class DialogueClickListener(
  private val fragment: DialogueFragment,
  private val action: Int,
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (action) {
      0 -> {
        fragment.viewModel.toggleMediaExpanded()
      }
      1 -> {
        // Reads the current flag from the view model's UI state and sets its negation, so repeated
        // clicks alternate on and off.
        fragment.viewModel.setSendToFuture(
          !fragment.viewModel.uiStateFlow.value.isSendToFuture
        )
        fragment.tracker.log(MessageScheduleClicked)
      }
      2 -> {
        // Set before logging so that the event's content reads Video.
        fragment.mediaType = Type.Video

        fragment.tracker.log(
          ContentForSendingClicked.apply {
            content = fragment.mediaType
          }
        )

        fragment.audioPermissionLauncher.launch(
          Manifest.permission.CAMERA
        )
      }
      else -> {
        // Picks a fixed thirty-minute delay and logs it with the matching label.
        fragment.viewModel.setSendToFutureState(DialogueViewModel.SendToFutureState.ThirstyMinutes)
        fragment.logSetTime("30_min")
      }
    }
  }
}
