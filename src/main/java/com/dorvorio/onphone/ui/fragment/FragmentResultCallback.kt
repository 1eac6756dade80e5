/*
 * Routes the result of a started activity to the fragment that asked for it. The int passed at
 * construction picks the handler: 1 treats the result as a photo, 0 as a video, and any other
 * value as a picked image for the support dialogue. Each handler acts only on RESULT_OK and hands
 * the returned Uri to the fragment's view model or its state flow.
 */
package com.dorvorio.onphone.ui.fragment

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.viewmodel.DialogueViewModel

internal class FragmentResultCallback(
  private val fragment: BaseFragment,
  private val type: Int
) : ActivityResultCallback<Any?> {
  /**
   * The casts assume the type matches the fragment passed in. A mismatched fragment, or a result
   * that is not an ActivityResult, throws ClassCastException.
   */
  override fun onActivityResult(data: Any?) {
    when (type) {
      PHOTO_RESULT_TYPE ->
        handlePhotoResult(fragment as DialogueFragment, data as ActivityResult)
      VIDEO_RESULT_TYPE ->
        handleVideoResult(fragment as DialogueFragment, data as ActivityResult)
      else ->
        handlePdfPhotoResult(fragment as SupportDialogueFragment, data as ActivityResult)
    }
  }

  private fun handlePdfPhotoResult(
    supportDialogueFragment: SupportDialogueFragment,
    result: ActivityResult
  ) {
    if (result.resultCode == Activity.RESULT_OK) {
      val data = result.data?.data
      if (data != null) {
        supportDialogueFragment.viewModel.attachImage(data)
      }
    }
  }

  private fun handlePhotoResult(dialogueFragment: DialogueFragment, result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      val data = result.data
      if (data?.data != null) {
        dialogueFragment.viewModel.onPhotoTaken(data.data!!)
      }
    }
  }

  private fun handleVideoResult(dialogueFragment: DialogueFragment, result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      val data = result.data
      // The path comes from the "VideoPath" extra of the returned intent, not from its data Uri as
      // it does for photos.
      val path = data?.getStringExtra(VIDEO_PATH) ?: ""
      val viewModel = dialogueFragment.viewModel
      val videoUri = Uri.parse(path)
      videoUri?.let {
        // Put the recorded video into the state as the media file, keeping the other fields
        val stateFlow = viewModel.uiStateFlow
        stateFlow.value = stateFlow.value.copy(
          DialogueViewModel.MediaFile(it, MediaFileType.Video)
        )
      }
    }
  }

  companion object {
    private const val VIDEO_PATH = "VideoPath"
    private const val PHOTO_RESULT_TYPE = 1
    private const val VIDEO_RESULT_TYPE = 0
  }
}
