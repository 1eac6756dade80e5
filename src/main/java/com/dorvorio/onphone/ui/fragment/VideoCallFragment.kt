/*
 * Runs the video call screen. Once the view exists, it checks camera and microphone permission and
 * requests both when either is missing. It then starts the call from the navigation arguments,
 * joining by hash or joining or placing a call by token, or it pops itself. View-model flows and
 * LiveData drive the buttons, timer, overlays and video sinks while the view lives. A
 * fragment-scoped collector shows the expiry dialog or navigates back. Most exits go through
 * finishFragment, and onStart also exits when the service is unbound although the view model
 * reports it active.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.BR
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.databinding.ThreeTextBinding
import com.dorvorio.onphone.databinding.VideoCallsBinding
import com.dorvorio.onphone.domain.model.call.CameraType
import com.dorvorio.onphone.domain.model.call.DevicesState
import com.dorvorio.onphone.domain.model.call.Event
import com.dorvorio.onphone.domain.model.call.VideoCallState
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyBottomMarginInsets
import com.dorvorio.onphone.utils.extensions.applyTopMarginInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.showToast
import com.dorvorio.onphone.viewmodel.VideoCallsViewModel
import com.dorvorio.onphone.viewmodel.VideoCallsViewModel.ViewModelEvent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class VideoCallFragment : BaseFragment() {

    /**
     * Public and resolved by Koin; the layout binds to it through BR.viewModel.
     */
    val viewModel: VideoCallsViewModel by viewModel()
    private val navArgs by navArgs<VideoCallFragmentArgs>()
    /**
     * Nullable because it only lives between onCreateView and onDestroyView; setup code after that
     * works on a captured local instead.
     */
    private var binding: VideoCallsBinding? = null
    
    /**
     * Inflated once from the fragment's layoutInflater and reused as the dialog's view; tapping
     * firstText pops the screen.
     */
    private val linkExpiredBinding: ThreeTextBinding by lazy {
        ThreeTextBinding.inflate(layoutInflater).apply {
            firstText.setOnClickListener {
                Timber.d("[Navigation] copy - > linkExpiredBinding")
                finishFragment()
            }
        }
    }

    /**
     * Built on first show, so requireContext() runs only then. Dismissing it in any way before the
     * fragment is destroyed clears the UI event and pops back.
     */
    private val linkExpiredDialogLazy: Lazy<AlertDialog> = lazy {
        AlertDialog.Builder(requireContext())
            .setView(linkExpiredBinding.root)
            .setOnDismissListener {
                Timber.d("[Navigation] onDismissLinkExpiredDialog - > close")

                finishFragment()
            }
            .create()
    }
    /**
     * Reading this property builds the dialog, so onDestroy checks linkExpiredDialogLazy instead
     * and never builds a dialog just to dismiss it.
     */
    val linkExpiredDialog: AlertDialog by linkExpiredDialogLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lifecycleOwner is viewLifecycleOwner, so LiveData bindings in the layout stop with
        // the view rather than with the fragment.
        binding = VideoCallsBinding.inflate(layoutInflater).apply {
            setVariable(BR.viewModel, this@VideoCallFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Both must hold: the service is not bound, yet the view model still treats it as active.
        // Example: serviceActive true and isServiceBound false pops the screen; serviceActive
        // false leaves it alone whatever the binding state.
        if (!viewModel.videoCallServiceManager.isServiceBound.value && viewModel.serviceActive) {
            Timber.d("[Video Call] fragment onStart finishIfServiceIsDisconnected")

            finishFragment()
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onDestroy() {
        // Clearing the listener first keeps this dismissal from calling finishFragment while the
        // fragment is being destroyed.
        if (linkExpiredDialogLazy.isInitialized()) {
            linkExpiredDialog.setOnDismissListener(null)
            linkExpiredDialog.dismiss()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)

        // Runs in the view's scope, so if the view is destroyed while the permission request is
        // pending, no call is started.
        viewLifecycleOwner.lifecycleScope.launch {
            val permissionRepository = viewModel.permissionRepository
            val cameraStatus = permissionRepository.checkStatus(Permission.CAMERA)
            val microphoneStatus = permissionRepository.checkStatus(Permission.MICROPHONE)
            // Only asks for the permissions when camera or microphone is not granted yet
            val allPermissionsGranted =
                if (com.google.mlkit.vision.barcode.internal.AppHelpers.isGranted(cameraStatus) &&
                    com.google.mlkit.vision.barcode.internal.AppHelpers.isGranted(microphoneStatus)
                ) {
                    true
                } else {
                    // The request's Boolean result decides the branch below; a false result pops
                    // the screen.
                    permissionRepository.request(listOf(Permission.CAMERA, Permission.MICROPHONE))
                }
            
            if (allPermissionsGranted) {
                val roomHash: String? = navArgs.roomHash
                val roomToken: String? = navArgs.roomToken

                // A hash wins over a token, and roomMethodIsJoin picks incoming versus outgoing
                // for the token. Example: hash null, token set, join false leads to
                // handleOutgoingCall. With neither argument, a join stays on screen and any other
                // method pops.
                when {
                    roomHash != null -> viewModel.handleIncomingCallHash(roomHash)

                    roomToken != null -> {
                        if (navArgs.roomMethodIsJoin) {
                            viewModel.videoCallServiceManager.handleIncomingCall(roomToken)
                        } else {
                            viewModel.videoCallServiceManager.handleOutgoingCall(roomToken)
                        }
                    }

                    !navArgs.roomMethodIsJoin -> finishFragment()
                }

            } else {
                finishFragment()
            }
        }

        // This collector uses the fragment's lifecycleScope, not viewLifecycleOwner's, unlike the
        // LiveData observers below.
        viewModel.viewModelEvents.collectIn(lifecycleScope) { viewModelEvent ->
            if (viewModelEvent is ViewModelEvent.CallError) {
                // Shown on each CallError; the same dialog instance is reused every time.
                linkExpiredDialog.show()
            } else if (viewModelEvent is ViewModelEvent.CallStopped) {

                // withResumed suspends until the fragment is at least resumed, so navigateBack
                // runs only then, even if CallStopped arrives while the screen is stopped.
                lifecycle.withResumed {
                    Timber.d("[Navigation] Finish !! goBack")

                    navigateBack()
                }
            }
        }

        // Every collector and listener below captures this local; if the binding is already null,
        // the rest of the setup is skipped.
        val bindingNotNull = binding ?: return

        viewModel.devicesState.collectIn(viewLifecycleOwner.lifecycleScope) { devicesState: DevicesState ->
            bindingNotNull.backImage.setImageResource(
                if (devicesState.isMicEnabled) R.drawable.ic_mic else R.drawable.ic_mic_off
            )
            // A disabled camera shows the off icon and the thumbnail stub. thirdImage is visible
            // only for an enabled camera with more than one camera: camerasCount 2 shows it, 1
            // hides it.
            if (devicesState.cameraType == CameraType.Disabled) {
                bindingNotNull.secondImage.setImageResource(R.drawable.camera_off)
                bindingNotNull.ivThumbStub.visibility = View.VISIBLE
            } else {
                bindingNotNull.secondImage.setImageResource(R.drawable.ic_video_calls)
                bindingNotNull.ivThumbStub.visibility = View.GONE
            }
            bindingNotNull.thirdImage.isVisible =
                devicesState.cameraType != CameraType.Disabled && devicesState.camerasCount > 1
        }

        viewModel.callEvents.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {

                Event.Dismiss -> {
                    Timber.d("[Navigation] Dismiss !! back")

                    finishFragment()
                }

                // Event.Empty falls through with no effect.
                Event.ClearFullScreenView -> bindingNotNull.vvFullscreen.clearImage()

                Event.Empty -> {}
            }
        }

        // formatElapsedTime reads the value as seconds: 75 gives "01:15", and 3725 gives
        // "1:02:05".
        viewModel.callDuration.collectIn(viewLifecycleOwner.lifecycleScope) { duration ->
            bindingNotNull.titleText.text = DateUtils.formatElapsedTime(duration)
        }

        viewModel.callState.collectIn(viewLifecycleOwner.lifecycleScope) { callState ->
            if (callState is VideoCallState.NotSupported) {
                // The context can be null here, so the toast is skipped in that case while the pop
                // still runs.
                context?.showToast(getString(R.string.unsupported_feature))
                finishFragment()
            }

            // timeText is shown while waiting for the participant and hidden once the call is in
            // progress; any other state leaves it as it was.
            if (callState is VideoCallState.WaitForParticipant) {
                bindingNotNull.timeText.visibility = View.VISIBLE
            }
            if (callState is VideoCallState.CallInProgress) {
                bindingNotNull.timeText.visibility = View.GONE
            }
        }

        // The same two views are handed both to the view model and to the service manager.
        viewModel.remoteVideoSink = bindingNotNull.vvFullscreen
        viewModel.videoCallServiceManager.setFullscreenSink(bindingNotNull.vvFullscreen)
        viewModel.localVideoSink = bindingNotNull.vvThumb
        viewModel.videoCallServiceManager.setThumbSink(bindingNotNull.vvThumb)

        viewModel.isReconnecting.observe(viewLifecycleOwner) {
            bindingNotNull.gMicMuted.isGone = it
        }

        viewModel.isCameraOn.observe(viewLifecycleOwner) {
            bindingNotNull.ivFullscreenStub.isGone = it
        }

        viewModel.isRemoteVideoOn.observe(viewLifecycleOwner) {
            bindingNotNull.durationText.isVisible = it
        }

        viewModel.isMicOn.observe(viewLifecycleOwner) {
            bindingNotNull.gMicMuted.isGone = it
        }

        viewModel.isRinging.observe(viewLifecycleOwner) {
            bindingNotNull.vvThumb.setMirror(it)
        }

        // Each toggle passes the new checked state straight to the view model.
        bindingNotNull.noiseCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.applyNoiseSuppression(isChecked)
        }

        bindingNotNull.cardView.apply {
            // Clips the card's content to its outline shape.
            clipToOutline = true
            applyTopMarginInsets()
        }

        // The bottom controls get bottom insets as margins, mirroring the card's top insets above.
        bindingNotNull.firstImage.applyBottomMarginInsets()
        bindingNotNull.backImage.applyBottomMarginInsets()
        bindingNotNull.secondImage.applyBottomMarginInsets()
    }

    /**
     * Shared exit for the dialogs, failed permissions, dismiss and not-supported events, and the
     * unbound-service check in onStart.
     */
    fun finishFragment() {
        // Takes the call screen off the stack that holds it (the tabs' own or the activity's).
        navController.popBackStack(R.id.videoCallFragment, true)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
