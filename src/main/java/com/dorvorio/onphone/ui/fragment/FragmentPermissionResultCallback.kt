/*
 * Runs a follow-up action only when the permission was granted, chosen by caseIndex: 0 takes a PDF
 * and 1 starts recording in the dialogue view model. Any other index calls onPhotoClick on the
 * support view model. A denial is ignored silently.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.activity.result.ActivityResultCallback
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment

class FragmentPermissionResultCallback(
    private val fragment: BaseFragment,
    private val caseIndex: Int
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        when (caseIndex) {
            0 -> {
                if (!granted) return
                (fragment as DialogueFragment).viewModel.takePdf()
            }
            1 -> {
                if (!granted) return
                (fragment as DialogueFragment).viewModel.startRecording()
            }
            else -> {
                if (!granted) return
                (fragment as SupportDialogueFragment).viewModel.onPhotoClick()
            }
        }
    }
}
