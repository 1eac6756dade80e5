/*
 * Shows the call-recording setting for one phone number: a toolbar switch, a paged list of that
 * number's recent calls, and a dialog player for a chosen recording. The view model drives the
 * screen through live data and a one-shot event flow, while the fragment renders state and
 * forwards clicks back to it. Switch changes go to viewModel.switch, and a paywall event hands a
 * result receiver to the next screen whose answer comes back through onResult. The player dialog
 * and its binding are built lazily once and then reused for every playback update.
 */
package com.dorvorio.onphone.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.PlayerControlsBinding
import com.dorvorio.onphone.databinding.ToolbarSwitchListBinding
import com.dorvorio.onphone.ui.activity.CustomResultReceiver
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import com.dorvorio.onphone.ui.list.paging.RecentsAdapter
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyBottomMarginInsets
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import com.dorvorio.onphone.utils.extensions.formatDuration
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.shareFile
import com.dorvorio.onphone.viewmodel.ToggleCallRecViewModel
import com.dorvorio.onphone.viewmodel.ToggleCallRecViewModel.ViewEvent
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import java.text.DateFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

class ToggleCallRecFragment : BaseFragment(), CustomResultReceiver.ResultListener {

    override fun shouldShowNavigationIcon(): Boolean = true

    private val navArgs: ToggleCallRecFragmentArgs by navArgs()
    /**
     * Obtained from Koin, so it follows the fragment's lifecycle rather than its view's.
     */
    val viewModel: ToggleCallRecViewModel by viewModel()

    /**
     * The delegate builds the progress dialog with createProgressDialog and dismisses it when the
     * view is destroyed.
     */
    private val progressDialog by dialogLifecycleDelegate(
        viewFactory = { createProgressDialog() },
        onViewDestroyed = { it.dismiss() }
    )

    private var binding: ToolbarSwitchListBinding? = null

    /**
     * Re-applies the formatted number as the title on every call, and yields null until
     * onCreateView has inflated the binding.
     */
    override fun getToolbar() = binding?.toolbar.apply { this?.title = PhoneNumberFormatter.format(navArgs.number) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ToolbarSwitchListBinding.inflate(inflater, container, false)

        // Asks the view model to load this number's current state; the observers registered below
        // still receive the latest values once the view lifecycle becomes active.
        viewModel.updateCallRec(navArgs.numberId)

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // A null emission throws here because of the non-null assertion.
            if (it!!) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }

        viewModel.callRecEnabledLiveData.observe(viewLifecycleOwner) {
            // The listener is detached before isChecked is set, so a state pushed from the view
            // model does not call viewModel.switch again; it is reattached right after.
            binding?.switchControl?.setOnCheckedChangeListener(null)
            binding?.switchControl?.apply { isChecked = it!! }
            binding?.switchControl?.setOnCheckedChangeListener(switchListener)
        }

        // A non-null state shows the player and a null one dismisses it; while isLoading is true,
        // only the progress bar is visible.
        viewModel.playingStateLiveData.observe(viewLifecycleOwner) { item ->
            if (item != null) {
                recordingDialog.show()
                recordingDialogBinding.apply {
                    if (item.isLoading) {
                        group.isGone = true
                        progressBar.isVisible = true
                    } else {
                        group.isVisible = true
                        progressBar.isGone = true
                        titleText.text = item.name
                        // Despite its name, this field shows the recording's date and time, with
                        // the date in medium style and the time in short style.
                        durationText.text = DateFormat.getDateTimeInstance(
                            DateFormat.MEDIUM,
                            DateFormat.SHORT
                        ).format(item.time)

                        // The bar uses both timings truncated to Int, so a total of 95000 with a
                        // current value of 30000 puts the thumb at about 32 percent.
                        seekBar.max = item.totalRecordTiming.toInt()
                        seekBar.progress = item.currentRecordingTiming.toInt()

                        timeText.text = formatDuration(item.totalRecordTiming)

                        iconEnd.setImageResource(
                            if (item.isPlaying) R.drawable.ic_pause
                            else R.drawable.ic_play
                        )
                    }
                }
            } else recordingDialog.dismiss()
        }

        // Paged recents for this number go into the adapter for as long as the view lifecycle
        // scope is active.
        viewModel.getRecents(navArgs.numberId).collectIn(viewLifecycleOwner.lifecycleScope) { recentsAdapter.submitData(it) }

        viewModel.eventFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                is ViewEvent.ShareFile -> shareFile(
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireActivity().fileProviderAuthority(),
                        it.file
                    )
                )
                is ViewEvent.Call -> navigateSafely(
                    findNavController(),
                    AppNavDirections.AudioCallAction(
                        AudioCallFragmentParams.OutgoingParams(it.from, it.to, it.token, it.provider)
                    )
                )
                is ViewEvent.ToSelectNumberPaywall -> navigateSafely(
                    navController(),
                    AppNavDirections.AuthSelectNumberPaywallAction(
                        countryCode = it.countryCode,
                        isRegulatedWithDoc = false,
                        number = it.number,
                        numberType = it.numberType,
                        provider = it.provider,
                        resultReceiver = CustomResultReceiver(Handler(requireContext().mainLooper), this)
                    )
                )
            }
        }

        getToolbar()?.applyTopPaddingInsets()
        binding?.root?.applyBottomMarginInsets()
        // This is non-null here because the binding was assigned at the top of this method.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        // The lazy adapter is the same instance that the recents flow above submits data to.
        binding?.recyclerView?.adapter = recentsAdapter
    }

    override fun onDestroyView() {
        recordingDialog.dismiss()
        super.onDestroyView()
    }

    /**
     * RESULT_OK enables recording; any other code resets the switch, and because switchListener is
     * attached, that reset also calls viewModel.switch with false.
     */
    override fun onResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                viewModel.turnOnCallRec(navArgs.numberId)
            }
            else -> {
                binding?.switchControl?.isChecked = false
            }
        }
    }

    /**
     * It is kept as one property so that the callRecEnabled observer can detach and reattach the
     * same instance.
     */
    private val switchListener: (View, Boolean) -> Unit = { _, isChecked ->
        viewModel.switch(navArgs.numberId, isChecked)
    }

    private val recentsAdapter: RecentsAdapter by lazy {
        // Record clicks start playback through the view model, and call clicks request a call; the
        // last callback ignores its arguments.
        RecentsAdapter(
            {
                viewModel.onRecordStartClick(it)
            }, false,
            {
                viewModel.call(it)
            },
            { _, _ -> }
        )
    }

    private val recordingDialogBinding: PlayerControlsBinding by lazy {
        PlayerControlsBinding.inflate(layoutInflater).apply {
            iconStart.setOnClickListener {
                viewModel.playingStateLiveData.value?.let {
                    // Both branches seek 10000 back from the current position, whether or not
                    // playback is running.
                    if (it.isPlaying) viewModel.look(it.currentRecordingTiming - 10000)
                    else viewModel.look(it.currentRecordingTiming - 10000)
                }
            }
            iconEnd.setOnClickListener {
                viewModel.playingStateLiveData.value?.let {
                    // Toggles playback based on the latest state, and does nothing if there is no
                    // state yet.
                    if (it.isPlaying) viewModel.pause()
                    else viewModel.continuePlay()
                }
            }
            seekBar.setOnSeekBarChangeListener(ToggleCallRecSeekBarListener(this@ToggleCallRecFragment))
        }
    }

    /**
     * Built on first use around the shared player binding, so later show calls reuse this one
     * dialog.
     */
    private val recordingDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(recordingDialogBinding.root)
            .create().apply {
                setOnDismissListener(FragmentDismissListener(this@ToggleCallRecFragment, 0))
            }
    }
}
