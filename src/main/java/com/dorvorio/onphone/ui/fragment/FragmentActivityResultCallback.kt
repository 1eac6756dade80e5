/*
 * Routes a Boolean activity result to one of four fragments, chosen by caseIndex: 0 and 2 pass a
 * pending photo URI to the dialogue or support view model, 1 warns about a denied camera
 * permission in the QR scanner, and any other index starts MP3 recording in the voicemail screen
 * or warns if denied. The fragment must be the type its case casts to, or the cast throws
 * ClassCastException.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.activity.result.ActivityResultCallback
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.showMessage
import timber.log.Timber
import java.io.File
import java.io.IOException

class FragmentActivityResultCallback(
    private val fragment: BaseFragment,
    private val caseIndex: Int
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        when (caseIndex) {
            0 -> {
                if (!granted) return
                with((fragment as DialogueFragment).viewModel) {
                    // photoUri is cleared before it is used, so a second delivery of the same
                    // result finds null and returns early.
                    val uri = photoUri ?: return
                    photoUri = null
                    onPhotoTaken(uri)
                }
            }
            1 -> {
                if (!granted) {
                    (fragment as QrCodeScanFragment).showMessage(R.string.camera_denied)
                }
            }
            2 -> {
                if (!granted) return
                with((fragment as SupportDialogueFragment).viewModel) {
                    val uri = photoUri ?: return
                    photoUri = null
                    attachImage(uri)
                }
            }
            else -> {
                fragment as VoicemailFragment
                if (granted) {
                    with(fragment.viewModel) {
                        // The file is named after the current epoch milliseconds inside the cache
                        // directory; for example, 1234 gives cacheDir/1234.mp3.
                        val mp3File = File(
                            fragment.requireContext().cacheDir,
                            System.currentTimeMillis().toString() + ".mp3"
                        )
                        // recordPath is set before recording starts, so it holds the path even
                        // when startRecording fails.
                        recordPath = mp3File.absolutePath
                        val recorder = com.garretor.androidmp3recorder.Mp3Recorder(mp3File)
                        try {
                            recorder.startRecording()
                            // isRecording becomes true only after startRecording returns; an
                            // IOException is logged and leaves the state unchanged.
                            uiState.value = uiState.value.copy(isRecording = true)
                        } catch (error: IOException) {
                            Timber.e(error)
                        }
                        // The recorder is kept on the view model even if starting it threw.
                        this.recorder = recorder
                    }
                } else {
                    fragment.showMessage(R.string.audio_permission_requires)
                }
            }
        }
    }
}
