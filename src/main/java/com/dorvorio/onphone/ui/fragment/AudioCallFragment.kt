/*
 * Drives the in-call screen for an audio call. It inflates a data-bound layout tied to
 * AudioCallViewModel, asks for the microphone permission and hands the navigation params to
 * AudioCallUtils.cancelNotification once the view exists. It then redraws the dialpad, mic,
 * speaker, timer, header and direction views from each uiState emission. The fragment leaves the
 * screen in two places, both popping the call destination inclusively: on a FinishCallEvent from
 * the view model, and in onStart when the call is active but the service is not bound. All view
 * access goes through a nullable binding that lives only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.AudioCallBinding
import com.dorvorio.onphone.ui.delegate.KeypadLabels
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.AudioCallUtils
import com.dorvorio.onphone.utils.Direction
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.viewmodel.AudioCallViewModel
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AudioCallFragment : BaseFragment() {

    /**
     * Resolved from Koin on first access and then kept. The same instance is set on the binding
     * and read in onStart, so the layout's data bindings and this fragment share one state.
     */
    val viewModel: AudioCallViewModel by viewModel()
    /**
     * Read in onViewCreated, where its params are passed to the notification cancel call. Reading
     * it requires that navigation has set the fragment's arguments.
     */
    val navArgs: AudioCallFragmentArgs by navArgs()
    /**
     * Set in onCreateView and cleared in onDestroyView. Code running outside that window sees
     * null, so it must use binding? rather than binding!!.
     */
    private var binding: AudioCallBinding? = null

    // Reused tint lists
    private val enabledTint by lazy { ColorStateList.valueOf(requireContext().getColor(R.color.green3)) }
    /**
     * These lazies call requireContext, so each must first be read while the fragment is attached.
     * Here they are read only inside the uiState collector, which runs while the view exists. Once
     * built, a list is kept for the fragment's whole life.
     */
    private val enabledRedTint by lazy { ColorStateList.valueOf(requireContext().getColor(R.color.red4)) }
    private val disabledTint by lazy { ColorStateList.valueOf(requireContext().getColor(R.color.white)) }
    // Background tint lists
    private val enabledBackgroundTint by lazy { ColorStateList.valueOf(requireContext().getColor(R.color.white)) }
    private val disabledBackgroundTint by lazy { ColorStateList.valueOf(requireContext().getColor(R.color.btnBlack)) }

    // Null while the fragment has no view
    val permissionSnackbar by lazy {
        // Because lazy keeps its first result, a null produced when the view is missing on first
        // access is kept as well. Later reads then return null even after a view exists.
        view?.run {
            val activity = requireActivity()
            Snackbar.make(
                requireContext(),
                this,
                requireContext().getString(R.string.permission_record_audio_msg),
                Snackbar.LENGTH_SHORT
            ).setAction(
                this@AudioCallFragment.context?.getString(R.string.permission_snack_button),
                FragmentClickListener(activity, 0)
            )
        }
    }

    // Requests the microphone permission
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(this, 2)
        )
    companion object {
        const val REQUEST_CODE = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is bound into the layout, and the view lifecycle owner is set so that
        // LiveData-backed expressions in the layout update and stop observing when the view is
        // destroyed.
        binding = AudioCallBinding.inflate(layoutInflater)
            .apply {
                viewModel = this@AudioCallFragment.viewModel
                lifecycleOwner = viewLifecycleOwner

            }
        // binding was assigned just above, so the !! cannot fail here.
        return binding!!.root.also { view ->
            view.applyVerticalPaddingInsets() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // stays on the back stack. The collector below checks for null for the same reason.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.run {
            // Runs on every onStart. If a call is marked active but the service connection is
            // down, this fragment and the back-stack entries above it are popped, because the
            // pop is inclusive.
            if (!callServiceManager.isBound.value && isCallActive) {
                Timber.d("[Call] fragment onStart finishIfServiceIsDisconnected")
                //service is disconnected
                navController().popBackStack(R.id.audio_call_fragment, true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.let {
            // Two lists of text views go to KeypadLabels, ten in the first and eight in the
            // second, in the order written here.
            KeypadLabels().bindLabels(
                listOf(
                    it.sixthText, it.seventhText, it.eighthText,
                    it.ninthText, it.tenthText, it.eleventhText,
                    it.twelfthText, it.thirteenthText, it.fourteenthText,
                    it.fifthText
                ),
                listOf(
                    it.seventeenthText, it.eighteenthText, it.nineteenthText, it.twentiethText,
                    it.twentyFirstText, it.twentySecondText, it.twentyThirdText, it.twentyFourthText
                )
            )
        })

        observeViewModel(viewModel)
        // Launched on every view creation, including when the screen returns from the back stack.
        // The result goes to the PermissionResultCallback. Launching here is allowed because the
        // launcher was registered while the fragment was being constructed.
        permissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)


        AudioCallUtils.cancelNotification(
            requireContext(),
            navArgs.params
        )

        // Only FinishCallEvent is acted on, and any other event is ignored. The pop is inclusive,
        // so this screen also leaves the back stack.
        viewModel.run {
            eventsLiveData.observe(viewLifecycleOwner) { event ->
                when (event) {
                    AudioCallViewModel.ViewEvent.FinishCallEvent -> navController().popBackStack(
                        R.id.audio_call_fragment,
                        true)
                    else -> {}
                }
            }

        }
        // Collected in the view's lifecycleScope, so collection stops with onDestroyView and is
        // not added twice when the view is recreated. Every access goes through binding?.
        viewModel.uiState.collectIn(viewLifecycleOwner.lifecycleScope) { _uiState ->
            binding?.run {
                // Dialpad vs footer
                val showDialpad = _uiState.isDialpadExpanded
                // Exactly one group is visible at a time. When isDialpadExpanded is true, the
                // dialpad, its title and the hide hint are shown; otherwise the footer and its
                // title are shown.
                val dialpad = secondaryLayout
                val dialpadTitle = firstGroup
                val hideDialpadHint = secondIcon
                val footer = footerLayout
                val footerTitle = secondGroup
                dialpad.visibility = if (showDialpad) View.VISIBLE else View.GONE
                dialpadTitle.visibility = if (showDialpad) View.VISIBLE else View.GONE
                hideDialpadHint.visibility = if (showDialpad) View.VISIBLE else View.GONE
                footerTitle.visibility = if (showDialpad) View.GONE else View.VISIBLE
                footer.visibility = if (showDialpad) View.GONE else View.VISIBLE

                // Mic UI
                binding?.firstIcon.apply {
                    // Muted shows a white background with a red icon, and unmuted shows a btnBlack
                    // background with a white icon. The drawable is the same in both cases, so
                    // only the tints tell the two states apart.
                    if (_uiState.isMicMuted) {
                        this?.backgroundTintList = enabledBackgroundTint
                        // icon tint red
                        this?.imageTintList = enabledRedTint
                        this?.setImageResource(R.drawable.ic_microphone_on)
                    } else {
                        this?.backgroundTintList = disabledBackgroundTint
                        this?.imageTintList = disabledTint
                        this?.setImageResource(R.drawable.ic_microphone_on)
                    }
                }

                // Speaker UI
                binding?.fourthIcon.apply {
                    // Follows the same pattern as the mic, with a green icon on a white background
                    // when the speaker is on.
                    if (_uiState.isSpeakerEnabled) {
                        this?.backgroundTintList = enabledBackgroundTint
                        this?.imageTintList = enabledTint
                    } else {
                        this?.backgroundTintList = disabledBackgroundTint
                        this?.imageTintList = disabledTint
                    }
                }

                // Call State Timer
                binding?.apply {
                    // Idle and Connecting both show the calling text. ConnectedState shows the
                    // duration in both views; for example, durationSeconds 75 formats as 01:15 and
                    // 3725 as 1:02:05. A state that is none of these leaves both texts as they
                    // were last set.
                    val isConnecting =
                        _uiState.callState == AudioCallViewModel.CallState2.IdleState
                                || _uiState.callState == AudioCallViewModel.CallState2.ConnectingState

                    if (isConnecting) {
                        twentySixthText.setText(R.string.calling)
                        twentySeventhText.setText(R.string.calling)
                    } else {
                        val connected =
                            _uiState.callState as? AudioCallViewModel.CallState2.ConnectedState
                        if (connected != null) {
                            twentySixthText.text = DateUtils.formatElapsedTime(connected.durationSeconds.toLong())
                            twentySeventhText.text = DateUtils.formatElapsedTime(connected.durationSeconds.toLong())
                        }
                    }
                }

                // Header title - name or title
                (_uiState.name.takeIf { it.isNotEmpty() }
                    ?: _uiState.title).let { bindThreadText ->
                        twentyEighthText.text = bindThreadText
                        // If name is empty and title is "Support", the header shows "Support" and
                        // fourthText is hidden. If a name is present, both the header and
                        // fourthText show it. The header is forced right-to-left only when the
                        // name is present and the locale check also passes.
                        if (_uiState.name.isNotEmpty() && com.facebook.internal.security.LocaleDirection.isRightToLeft()) {
                            twentyEighthText.textDirection = View.TEXT_DIRECTION_RTL
                        }
                        fourthText.visibility =
                            if (_uiState.name.isNotEmpty()) View.VISIBLE else View.GONE
                        fourthText.text = _uiState.name
                    }

                // Outgoing calls pair the outgoing string with Direction.Down, and incoming calls
                // pair the incoming string with Direction.Up. The string goes to firstText and the
                // direction's symbol goes to thirdLabel.
                val call =
                    _uiState.isOutgoingCall.let { isOutgoing ->
                        if (isOutgoing) Pair(
                            getString(R.string.outgoing),
                            Direction.Down
                        )
                        else Pair(
                            getString(R.string.incoming),
                            Direction.Up
                        )
                    }
                // Call direction
                firstText.text = call.first
                thirdLabel.text = call.second.symbol

                // from and to are shown as given, with no fallback when they are empty.
                secondText.text = _uiState.from
                thirdText.text = _uiState.to
            }
        }
    }
}
