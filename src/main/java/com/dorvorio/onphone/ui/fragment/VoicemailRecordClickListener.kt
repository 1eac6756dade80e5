package com.dorvorio.onphone.ui.fragment

import android.Manifest
import android.view.View

class VoicemailRecordClickListener(
    private val fragment: VoicemailFragment,
    private val recording: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!recording) {
            // When not recording, the click only requests RECORD_AUDIO.
            fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            val viewModel = fragment.viewModel
            viewModel.uiState.value = viewModel.uiState.value.copy(isRecording = false)
            viewModel.recorder?.isRecording = false
            viewModel.recorder = null
            // recordPath is cleared before the upload is launched, so a repeated click cannot
            // upload the same file twice. With no path, only the UI state and recorder are reset.
            viewModel.recordPath?.let { current ->
                viewModel.recordPath = null
                viewModel.stopRecording(current)
            }
        }
    }
}
