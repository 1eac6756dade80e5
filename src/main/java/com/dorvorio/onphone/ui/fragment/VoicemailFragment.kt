/*
 * Shows the voicemail settings of one phone number, whose id and number arrive as navigation
 * arguments: an on/off switch, a choice between default and custom greeting, recording and
 * playback of a greeting, and a list of business-hour rows. onCreateView subscribes to four view
 * model outputs: the loading flag drives a progress dialog, one-off events share a file or
 * navigate, the UI state sets the switch and row visibilities, and the playing state shows or
 * hides a player dialog. onViewCreated then attaches click handlers, and onStop halts playback and
 * clears that playing state.
 */
package com.dorvorio.onphone.ui.fragment

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentVoicemailBinding
import com.dorvorio.onphone.databinding.PlayerControlsBinding
import com.dorvorio.onphone.data.database.model.formatPhoneNumber
import com.dorvorio.onphone.domain.model.VoicemailType
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.autoCleared
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyBottomMarginInsets
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.formatDuration
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.shareFile
import com.dorvorio.onphone.viewmodel.VoicemailViewModel
import com.github.ybq.android.spinkit.style.Wave
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VoicemailFragment : BaseFragment() {
    override fun shouldShowNavigationIcon(): Boolean = true

    /**
     * Assigned first thing in onCreateView, before any observer or onViewCreated reads it.
     */
    private var binding: FragmentVoicemailBinding by autoCleared()

    val navArgs: VoicemailFragmentArgs by navArgs()

    /**
     * The view model is built with numberId as its Koin parameter, so the navigation arguments
     * must be readable on first access.
     */
    val viewModel: VoicemailViewModel by viewModel {
        parametersOf(navArgs.numberId)
    }

    /**
     * Kept as one property so the same listener can be detached and reattached around each
     * programmatic change to the switch.
     */
    private val onVoicemailCheckChanged: (CompoundButton, Boolean) -> Unit = { _, isActive ->
        viewModel.toggleVoicemail(isActive)
    }

    private val progressDialog: AlertDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires. A denied
     * permission does nothing; only a grant starts recording.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.startRecording()
            }
        }

    /**
     * Inflated on first use, which is the first non-null playing state or the first dismiss of the
     * player dialog. The one instance is then reused for every later display.
     */
    private val recordingBinding: PlayerControlsBinding by lazy {
        PlayerControlsBinding.inflate(layoutInflater).apply {
            durationText.visibility = View.GONE
            titleText.setText(R.string.text_voice_recording)
            iconEnd.setOnClickListener(VoicemailClickListener(this@VoicemailFragment, 0))
            iconStart.setOnClickListener(VoicemailRecordClickListener(this@VoicemailFragment, true))
            seekBar.setOnSeekBarChangeListener(VoicemailSeekBarListener(this@VoicemailFragment))
        }
    }

    /**
     * Built lazily around recordingBinding, so the dialog and its controls are created together
     * and shared by every later show.
     */
    private val recordingDialog: Dialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(recordingBinding.root)
            .create().apply {
                setOnDismissListener(FragmentDismissListener(this@VoicemailFragment, 1))
            }
    }

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVoicemailBinding.inflate(inflater, container, false)

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) progressDialog.show() else progressDialog.dismiss()
        }

        // Collected in the view lifecycle scope, so events stop being handled once the view is
        // destroyed.
        viewModel.eventFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is VoicemailViewModel.VoicemailEvent.ShareFile -> {
                    val filePath = event.file
                    // The file is turned into a content URI under the app's FileProvider
                    // authority, so the app receiving the share can open it.
                    val fileUri = FileProvider.getUriForFile(
                        requireContext(),
                        requireActivity().fileProviderAuthority(),
                        filePath
                    )
                    shareFile(fileUri)
                }

                is VoicemailViewModel.VoicemailEvent.ToBusinessHoursSettings -> {
                    // The business hours are passed as an array because navigation arguments take
                    // arrays rather than lists.
                    navigateSafely(
                        findNavController(),
                        VoicemailFragmentDirections.ActionVoicemailFragmentToBusinessHoursSettingsFragment(
                            navArgs.numberId,
                            event.selected,
                            event.businessHours.toTypedArray()
                        )
                    )
                }
            }
        }

        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { state ->
            binding.apply {
                // Detach the listener so that restoring the state does not trigger a toggle
                enableSwitch.setOnCheckedChangeListener(null)
                enableSwitch.isChecked = state.isVoicemailEnabled
                enableSwitch.setOnCheckedChangeListener(onVoicemailCheckChanged)
                // Example: enabled with the Default type shows both greeting rows plus the
                // language row, its label and the default check, and hides the custom icon and
                // record layout. With Custom the reverse holds for those last five views. Disabled
                // hides all of them.
                var visibility = if (state.isVoicemailEnabled) View.VISIBLE else View.GONE
                tvDefaultGreetings.visibility = visibility
                tvCustomGreetings.visibility = visibility
                visibility = if (state.isVoicemailEnabled
                    && state.voicemailType == VoicemailType.Default
                ) View.VISIBLE else View.GONE
                tvLanguage.visibility = visibility
                // A null language tag leaves the label with no text. Otherwise the tag is shown as
                // a language name in the device locale, for example "fr" as "French".
                val language = state.voicemailLanguage?.let {
                    Locale.forLanguageTag(it)?.displayLanguage
                }
                actionLabel.text = language
                actionLabel.visibility = visibility
                ivDefaultCheck.visibility = visibility
                val visibilityEnd = if (state.isVoicemailEnabled
                    && state.voicemailType == VoicemailType.Custom
                ) View.VISIBLE else View.GONE
                ivCustomGreetings.visibility = visibilityEnd
                lRecord.visibility = visibilityEnd
                // This depends only on whether audio exists, not on whether voicemail is enabled.
                listenButton.visibility =
                    if (state.audio != null) View.VISIBLE else View.GONE

                val isRecording = state.isRecording
                val isRecordingVisibility = if (isRecording) View.VISIBLE else View.GONE
                tvStop.visibility = isRecordingVisibility
                skRecordProgress.visibility = isRecordingVisibility
                tvRecord.visibility = if (isRecording) View.GONE else View.VISIBLE
                // A new listener is attached on every state so that it carries the current
                // recording flag.
                contentLayout.setOnClickListener(VoicemailRecordClickListener(this@VoicemailFragment, isRecording))
                // The week's business hours, each row opening that day's settings.
                RecyclerBindingAdapters.bindItems(itemList, state.businessHourItems)
            }
        }

        viewModel.playingStateLiveData.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                recordingDialog.show()
                with(recordingBinding) {
                    // While loading, the progress bar takes the place of the whole control group.
                    if (state.isLoading) {
                        group.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                    } else {
                        group.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        val totalDuration = state.totalRecordTiming
                        // The seek bar is scaled directly to the timing values, cut to Int. For
                        // example, a total of 12500 and a current value of 3000 give max 12500 and
                        // progress 3000.
                        seekBar.max = totalDuration.toInt()
                        seekBar.progress = state.currentRecordingTiming.toInt()
                        timeText.text = formatDuration(totalDuration)
                        iconEnd.setImageResource(
                            if (state.isPlaying) R.drawable.ic_baseline_pause_circle_filled_24
                            else R.drawable.ic_baseline_play_circle_outline_24
                        )
                    }
                }
            } else {
                // If this is the first state the screen receives, this line creates the lazy
                // dialog just to dismiss it.
                recordingDialog.dismiss()
            }
        }

        binding.apply {
            toolbar.applyTopPaddingInsets()
            root.applyBottomMarginInsets()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        binding.apply {
            toolbar.title = navArgs.number.formatPhoneNumber()
            // With no item animator, rebinding the list on each state change does not animate the
            // rows.
            itemList.itemAnimator = null
            tvDefaultGreetings.setOnClickListener(VoicemailActionClickListener(this@VoicemailFragment, 1))
            // The custom greeting switches its type directly in the view model, while the default
            // greeting goes through VoicemailActionClickListener.
            tvCustomGreetings.setOnClickListener { viewModel.toggleVoicemailType(VoicemailType.Custom) }
            listenButton.setOnClickListener { viewModel.onGreetingsStartClick() }
            val style = Wave()
            skRecordProgress.setIndeterminateDrawable(style)
            tvLanguage.setOnClickListener(VoicemailClickListener(this@VoicemailFragment, 1))
        }
    }

    override fun onStop() {
        // The player is stopped before its state is cleared, and both happen before super.onStop,
        // while the view model is still reachable.
        viewModel.stopMediaPlayer()
        viewModel.playingState.value = null
        super.onStop()
    }
}
