/*
 * Acts on the outcome of a single runtime permission request. The int passed at construction picks
 * the handler: 0 for camera, 1 for PDF photos, and any other value for the audio call fragment.
 * The camera and PDF handlers start capture when the permission is granted. The audio handler
 * reads the call params from the fragment's nav args. On grant it starts an outgoing, incoming or
 * existing call through the view model; on denial it leaves the call screen.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.activity.result.ActivityResultCallback
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.managers.call.CallRequest
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams.CallInProgressParams
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams.OutgoingParams
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams.PlivoParams
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams.TelnyxParams
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams.TwilioParams
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams.SolvidorParams
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams.VoxParams
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.utils.AudioCallUtils

internal class PermissionResultCallback(
  private val fragment: BaseFragment,
  private val type: Int
) : ActivityResultCallback<Boolean> {
  /**
   * If the fragment's class does not fit the type, the cast throws ClassCastException.
   */
  override fun onActivityResult(data: Boolean) {
    when (type) {
      CAMERA_PERMISSION_RESULT_TYPE ->
        handleCameraPermissionResult(fragment as DialogueFragment, data)
      PDF_PHOTOS_PERMISSION_RESULT_TYPE ->
        handlePdfPhotosPermissionResult(fragment as DialogueFragment, data)
      else ->
        handleAudioPermissionResult(fragment as AudioCallFragment, data)
    }
  }

  private fun handleAudioPermissionResult(audioCallFragment: AudioCallFragment, isGranted: Boolean) {
    // Read before the grant check because both the grant branch and the denial branch depend on
    // it.
    val params = audioCallFragment.navArgs.params
    if (isGranted) {
      when (params) {
        is OutgoingParams -> {
          // The provider name string picks the request type. An unrecognised provider starts no
          // call and takes the call screen off its stack.
          val request = when (params.provider) {
            Provider.SOLVIDOR.providerName -> CallRequest.Hangup(params.from, params.to)
            Provider.PLIVO.providerName -> CallRequest.Dial(params.from, params.to)
            Provider.TWILIO.providerName -> CallRequest.Login(
              params.from,
              params.to,
              params.token
            )
            Provider.MELBEVEX.providerName -> CallRequest.Register(
              params.from,
              params.to,
              params.token
            )
            Provider.TELNYX.providerName -> CallRequest.Answer(params.from, params.to)
            else -> {
              audioCallFragment.findNavController().popBackStack(R.id.audio_call_fragment, true)
              // Returning here skips handleOutgoingCall below.
              return
            }
          }

          audioCallFragment.viewModel.handleOutgoingCall(request)
        }
        is TwilioParams, is VoxParams, is PlivoParams, is TelnyxParams, is SolvidorParams -> {
          // toCallState must give a non-null state for these params. A null result throws
          // IllegalArgumentException with the message shown.
          audioCallFragment.viewModel.handleIncomingCall(
            requireNotNull(AudioCallUtils.toCallState(params)) {"params should not be null"})
        }
        // Matched by equality rather than by a type check. Params that match no branch fall to the
        // empty branch and do nothing.
        CallInProgressParams -> {
          audioCallFragment.viewModel.handleExistingCall()
        }
        else -> {}
      }
    } else {
      // On denial, the snackbar shows only if one was created. A pending Twilio invite is rejected
      // before leaving. Then the call screen is taken off its stack.
      audioCallFragment.permissionSnackbar?.show()
      if (params is TwilioParams) {
        // Rejecting needs a Context from requireContext, which throws if the fragment is not
        // attached.
        params.callInvite.reject(audioCallFragment.requireContext())
      }
      audioCallFragment.findNavController().popBackStack(R.id.audio_call_fragment, true)
    }
  }

  private fun handleCameraPermissionResult(
    dialogueFragment: DialogueFragment,
    isCameraPermissionGranted: Boolean
  ) {
    if (isCameraPermissionGranted) {
      // Any media type other than Camera records a video instead.
      if (dialogueFragment.mediaType == Type.Camera) {
        dialogueFragment.viewModel.takePhoto()
      } else {
        dialogueFragment.viewModel.takeVideo()
      }
    }
  }

  private fun handlePdfPhotosPermissionResult(
    dialogueFragment: DialogueFragment,
    isCameraPermissionGranted: Boolean
  ) {
    // On denial nothing happens: no capture starts and no message is shown.
    if (isCameraPermissionGranted) {
      dialogueFragment.viewModel.takePdf()
    }
  }

  companion object {
    private const val CAMERA_PERMISSION_RESULT_TYPE = 0
    private const val PDF_PHOTOS_PERMISSION_RESULT_TYPE = 1
  }
}
