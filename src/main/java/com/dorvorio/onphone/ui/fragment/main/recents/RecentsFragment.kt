/*
 * Shows the paged list of recent calls with search, a filter sheet, a banner ad and a playback
 * dialog for recordings, all driven by RecentsViewModel. onViewCreated wires each view-model
 * stream to the views: paging flows feed recentsAdapter, the playing state opens, updates or
 * closes the player dialog, and loading and filter state toggle the progress and the filter label.
 * The adapter's page and load-state listeners and the paging job are kept in fields so
 * onDestroyView can detach them, because the lazily built adapter outlives each view. Stopping the
 * fragment ends playback, clears the playing state and restores the activity's soft input mode.
 */
package com.dorvorio.onphone.ui.fragment.main.recents

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.databinding.ContactDialogBinding
import com.dorvorio.onphone.databinding.FragmentRecentsBinding
import com.dorvorio.onphone.databinding.PlayerControlsBinding
import com.dorvorio.onphone.ui.activity.MainActivity
import com.dorvorio.onphone.ui.delegate.CallViewDelegate
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.main.RecentsAdListener
import com.dorvorio.onphone.ui.fragment.main.RecentsCallsClickListener
import com.dorvorio.onphone.ui.fragment.main.RecentsClickListener
import com.dorvorio.onphone.ui.fragment.main.RecentsClickListener2
import com.dorvorio.onphone.ui.fragment.main.RecentsDialogClickListener
import com.dorvorio.onphone.ui.fragment.main.RecentsDismissListener
import com.dorvorio.onphone.ui.fragment.main.RecentsSeekBarListener
import com.dorvorio.onphone.ui.list.paging.RecentsAdapter
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import com.dorvorio.onphone.utils.extensions.formatDuration
import com.dorvorio.onphone.utils.extensions.isGranted
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setDebouncedClick
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.utils.extensions.shareFile
import com.dorvorio.onphone.viewmodel.RecentsViewModel
import com.google.android.gms.ads.AdRequest
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentsFragment : BaseFragment() {

    /**
     * Used only in onResume, to decide whether the notification permission prompt is shown.
     */
    private val permissionRepository: PermissionRepository by inject()
    val viewModel: RecentsViewModel by viewModel()
    /**
     * Starts true so ads are assumed until purchases arrive; cleared once any auto-renewing
     * subscription is seen.
     */
    var adsEnabled = true
    private val subscriptionRepository: BillingRepository by inject()
    /**
     * Holds the coroutine that submits the current paging flow, so a newer flow can cancel the old
     * one.
     */
    private var pagingCollectJob: Job? = null
    /**
     * These keep the exact lambda instances registered on the adapter; removal in onDestroyView
     * needs the same instance, as a fresh lambda would not match.
     */
    private var onPagesUpdated: (() -> Unit)? = null
    private var onLoadStates: ((CombinedLoadStates) -> Unit)? = null

    private var _binding: FragmentRecentsBinding? = null
    /**
     * Null before onCreateView and after onDestroyView, so every use goes through a safe call.
     */
    val binding get() = _binding

    private var pendingRecordName: String = ""

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED. The callback only receives the granted flag, so the
     * number to call is carried in pendingRecordName.
     */
    private val recordAudioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            viewModel.call(pendingRecordName)
        } else {
            cantVoiceDialog.value.show()
        }
    }

    /**
     * Lazy, so one adapter serves every view the fragment creates; the third callback stores the
     * row's number and asks for RECORD_AUDIO before any call is placed.
     */
    val recentsAdapter by lazy {
        RecentsAdapter(
            viewModel::onRecordStartClick,
            true,
            { number ->
                pendingRecordName = number
                // The result arrives in the launcher's callback above, which either calls or shows
                // cantVoiceDialog.
                recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            },
            viewModel::onBlockClick,
            viewModel::onDeleteClick,
        )
    }

    /**
     * Inflated once on first use and reused by recordingDialog, so the control listeners are
     * attached a single time.
     */
    private val recordingDialogBinding by lazy {
        PlayerControlsBinding.inflate(layoutInflater).apply {
            iconStart.setOnClickListener(RecentsClickListener2(this@RecentsFragment, 0))
            iconEnd.setOnClickListener(RecentsCallsClickListener(0, this, this@RecentsFragment))
            seekBar.setOnSeekBarChangeListener(RecentsSeekBarListener(this@RecentsFragment))
        }
    }

    /**
     * Every dismissal, including back and outside taps, stops the playback and clears its state.
     */
    private val recordingDialog by lazy {
        AlertDialog.Builder(
            requireContext(),
        ).setView(recordingDialogBinding.root)
            .create()
            .apply { setOnDismissListener(RecentsDismissListener(this@RecentsFragment)) }
    }

    private val cantVoiceDialogBinding by lazy {
        ContactDialogBinding.inflate(layoutInflater).apply {
            confirmButton.setOnClickListener(RecentsDialogClickListener(this@RecentsFragment, 0))
        }
    }

    /**
     * Exposed as a Lazy, so users go through value, which builds the dialog on first access.
     */
    val cantVoiceDialog = lazy {
        AlertDialog.Builder(
            requireContext(),
        ).setView(cantVoiceDialogBinding.root).create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching, because the fragment framework adds the returned root to the
        // container itself.
        val newBinding = FragmentRecentsBinding.inflate(inflater, container, false)
        _binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the RecyclerView release it, since the adapter lives as long
        // as the fragment, not the view.
        _binding?.recyclerView?.adapter = null
        // The ad view is taken out of its parent and destroyed before the binding is dropped.
        binding?.adView?.apply {
            (parent as? ViewGroup)?.removeView(this)
        }
        binding?.adView?.destroy()
        _binding = null
        // Cleared so the next onViewCreated starts with no job to cancel.
        pagingCollectJob?.cancel()
        pagingCollectJob = null
        // Removes the listeners registered in onViewCreated; they capture the binding, and the
        // adapter would otherwise keep them past the view.
        onPagesUpdated?.let { recentsAdapter.removeOnPagesUpdatedListener(it) }
        onPagesUpdated = null
        onLoadStates?.let { recentsAdapter.removeLoadStateListener(it) }
        onLoadStates = null
    }

    override fun onPause() {
        // The ad is paused before the superclass call here and resumed after it in onResume.
        binding?.adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.adView?.resume()
        // Runtime notification permission exists only from API 33 (TIRAMISU); the prompt container
        // is visible exactly while it is missing, rechecked on each resume so a grant made in
        // settings hides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isPermissionGranted =
                permissionRepository.checkStatus(Permission.NOTIFICATIONS).isGranted()
            binding?.container?.isVisible = !isPermissionGranted
        }
    }

    override fun onStart() {
        super.onStart()
        // Pans the window instead of resizing it while the fragment is visible; onStop puts back
        // the mode MainActivity stored.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStop() {
        // Playback does not continue past onStop; the playing state is reset to null with it.
        viewModel.stopPlayback()
        viewModel.playingState.value = null
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.softInputMode
                ?.let { mainActivity.window?.setSoftInputMode(it.toInt()) }
        }
        super.onStop()
    }

    /**
     * The filter sheet lists the fixed filters; the chosen one is applied by FilterSelectionHandler.
     */
    fun showFilterDialog() {
        val filters = RecentsViewModel.RecentsFilter.filterValues
        // Options are built from filters in order, so the index the sheet reports maps straight
        // back into the same list in FilterSelectionHandler; the current filter's title marks the
        // preselected option.
        val dialog = BottomSheetOptionsDialog.newInstance(
            getString(R.string.filter),
            filters.map { BottomSheetOptionsDialog.Option(getString(it.titleRes)) },
            selectedOption = viewModel.filterLive.value?.let { getString(it.titleRes) },
            sendAnalytic = true,
        )
        dialog.onSelected = FilterSelectionHandler(dialog, this, filters)
        dialog.show(childFragmentManager, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSearch(binding?.toolbar) { query ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Each query becomes a QueryFilter emitted on the view model's flow, launched in
                // the view's scope so pending emits end with the view.
                viewModel.searchQueries.emit(RecentsViewModel.RecentsFilter.QueryFilter(query))
            }
        }
        // The filter item is shown here and opens the filter sheet; returning true marks the click
        // as consumed.
        binding?.toolbar?.menu?.findItem(R.id.menuFilters)?.apply {
            isVisible = true
            setOnMenuItemClickListener {
                showFilterDialog()
                true
            }
        }

        observeViewModel(viewModel)

        binding?.adView?.adListener = RecentsAdListener(this)
        binding?.adView?.loadAd(AdRequest.Builder().build())

        // Observes the view model's call state for as long as the view lifecycle lasts.
        CallViewDelegate(
            view,
            requireContext(),
            layoutInflater,
            navController(),
        ).observeState(
            viewLifecycleOwner,
            viewModel,
        )

        // One-off events from the view model, collected in the view's scope so they stop with the
        // view.
        viewModel.eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                is RecentsViewModel.UiEvent.ShareFile -> {
                    // The file is wrapped in a content Uri from the activity's FileProvider
                    // authority instead of being shared by path.
                    shareFile(
                        FileProvider.getUriForFile(
                            requireContext(),
                            requireActivity().fileProviderAuthority(),
                            it.file,
                        ),
                    )
                }

                RecentsViewModel.UiEvent.RefreshList -> {
                    recentsAdapter.refresh()
                }

                RecentsViewModel.UiEvent.ToNumberSelection -> {
                    navController().navigateSafely(R.id.toNumberSelectionAction)
                }
            }
        }

        // Each new paging flow cancels the previous collection job, so only the latest flow feeds
        // the adapter; collectLatest also drops an unfinished submitData when a newer PagingData
        // arrives.
        viewModel.pagingFlowsShared.collectIn(viewLifecycleOwner.lifecycleScope) { flow ->
            pagingCollectJob?.cancel()
            pagingCollectJob = viewLifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    flow.collectLatest { pagingData ->
                        recentsAdapter.submitData(pagingData)
                    }
                }
            }
        }

        // Runs after each page update and shows the empty view only when the adapter holds zero
        // items.
        val pagesListener: () -> Unit = {
            binding?.emptyView?.visibility =
                if (recentsAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        onPagesUpdated = pagesListener
        recentsAdapter.addOnPagesUpdatedListener(pagesListener)

        // A null selected number clears the selector text.
        viewModel.uiStateLive.observe(viewLifecycleOwner) { state ->
            binding?.numberSelector?.text = state.selectedNumber.orEmpty()
        }

        viewModel.playingStateLive.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                // The dialog is shown on every non-null state, so the first state and later
                // updates take the same path.
                recordingDialog.show()
                recordingDialogBinding.run {
                    // While loading, only the progress bar is visible and the controls group is
                    // hidden.
                    if (state.isLoading) {
                        group.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                    } else {
                        group.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        titleText.text = state.name
                        // The recording's time is shown as a medium date with a short time in the
                        // default locale.
                        durationText.text = DateFormat.getDateTimeInstance(
                            DateFormat.MEDIUM,
                            DateFormat.SHORT,
                        ).format(
                            state.time,
                        )

                        // The seek bar works in whole seconds, the units of the playing state.
                        seekBar.max = state.totalRecordTiming.toInt()
                        seekBar.progress = state.currentRecordingTiming.toInt()
                        // The time text shows the total length, not the current position.
                        timeText.text = formatDuration(state.totalRecordTiming)
                        // The start icon shows pause while playing and play otherwise, matching
                        // the action a tap will take.
                        val icon = if (state.isPlaying) {
                            R.drawable.ic_round_pause_24
                        } else {
                            R.drawable.ic_round_play_arrow_24
                        }
                        iconStart.setImageResource(icon)
                    }
                }
            } else {
                // A null state closes the dialog, which also fires its dismiss listener.
                recordingDialog.dismiss()
            }
        }
        viewModel.filterLive.observe(viewLifecycleOwner) { filters ->
            val isAll = filters == RecentsViewModel.RecentsFilter.AllRecents
            binding?.run {
                filterLabel.isVisible = !isAll
                filterLabel.text = getString(
                    R.string.label_missed_recents,
                    getString(filters.titleRes),
                )
            }
        }

        viewModel.loadingLive.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // The empty view is hidden during loading and comes back only when the pages
                // listener finds zero items.
                binding?.emptyView?.isVisible = false
            }
            binding?.loadingProgress?.isVisible = isLoading
            // isInvisible keeps the list's layout space while the progress covers it.
            binding?.recyclerView?.isInvisible = isLoading
        }

        // Any auto-renewing subscription hides the banner.
        subscriptionRepository.subsPurchases.collectIn(viewLifecycleOwner.lifecycleScope) { purchases ->
            val isPremium = purchases.any { it.isAutoRenewing }
            // Premium hides the banner and clears adsEnabled; losing the subscription on a later
            // emission shows it again.
            adsEnabled = !isPremium
            binding?.adView?.isVisible = !isPremium
        }

        binding?.run {
            // With no item animator, refreshed pages replace rows without change animations.
            recyclerView.itemAnimator = null
            numberSelector.setOnClickListener { viewModel.onNumberSelectorClick() }
            notificationPermissionText.setOnClickListener(RecentsClickListener(this@RecentsFragment, 1))
            closeButton.setOnClickListener(RecentsDialogClickListener(this@RecentsFragment, 1))
        }
        binding?.recyclerView?.run {
            // Only a refresh load sets loadingState to true; appending or prepending pages leaves
            // it false.
            val loadStateListener: (CombinedLoadStates) -> Unit = {
                viewModel.loadingState.value = it.refresh is LoadState.Loading
            }
            onLoadStates = loadStateListener
            recentsAdapter.addLoadStateListener(loadStateListener)
            // The adapter is attached after its load-state listener is registered.
            adapter = recentsAdapter
        }

        // The 3000L debounce window keeps repeated taps from stacking navigations to the details
        // screen.
        binding?.floatingButton?.setDebouncedClick(3000L) {
            navController().navigateSafely(R.id.fragmentDetails)
        }

        // Reloads calls each time the view is created, after every observer above is in place.
        viewModel.updateCalls()
    }

}
