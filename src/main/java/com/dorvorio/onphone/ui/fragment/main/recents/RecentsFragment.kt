package com.dorvorio.onphone.ui.fragment.main.recents

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.paging.LoadState
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ads.AdsManager
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.databinding.CantVoiceDialogBinding
import com.dorvorio.onphone.databinding.FragmentRecentsBinding
import com.dorvorio.onphone.databinding.RecordingDialogBinding
import com.dorvorio.onphone.domain.analytic.event.SettingsButtonClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.activity.MainActivity
import com.dorvorio.onphone.ui.delegate.CallViewDelegate
import com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.domain.DialogHandler
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.paging.RecentsAdapter
import com.dorvorio.onphone.utils.extensions.collectWithLifecycle
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import com.dorvorio.onphone.utils.extensions.findNavController
import com.dorvorio.onphone.utils.extensions.isGranted
import com.dorvorio.onphone.utils.extensions.launchAppSettings
import com.dorvorio.onphone.utils.extensions.navigateDirections
import com.dorvorio.onphone.utils.extensions.safeNavigate
import com.dorvorio.onphone.utils.extensions.setupRootView
import com.dorvorio.onphone.utils.extensions.setupToolbar
import com.dorvorio.onphone.utils.extensions.singleClick
import com.dorvorio.onphone.utils.extensions.spannableLink
import com.dorvorio.onphone.utils.extensions.startShare
import com.dorvorio.onphone.utils.extensions.toDuration
import com.dorvorio.onphone.viewmodel.RecentsViewModel
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class RecentsFragment : BaseFragment() {

    private val topUpBalanceUseCase: DialogHandler by inject()
    private val analyticTracker: AnalyticTracker by inject()
    private val appRepository: AppRepository by inject()
    val recentsViewModel: RecentsViewModel by viewModel()
    private var adsEnabled = true
    private val subscriptionRepository: BillingRepository by inject()
    private val adManager: AdsManager by inject()
    private var pagingCollectJob: Job? = null

    private var _binding: FragmentRecentsBinding? = null
    val binding get() = _binding

    private var pendingRecordName: String = ""

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED. The callback only receives the granted flag, so the
     * record name is carried in pendingRecordName.
     */
    private val recordAudioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            recentsViewModel.onVoiceCallClick(pendingRecordName)
        } else {
            cantVoiceDialog.show()
        }
    }

    /**
     * Lazily created once per fragment instance, so it outlives view recreation. onDestroyView
     * detaches it from the RecyclerView.
     */
    val recentsAdapter by lazy {
        RecentsAdapter(
            recentsViewModel::onRecordStartClick,
            true,
            { name ->
                pendingRecordName = name
                recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            },
            recentsViewModel::onBlockClick,
            recentsViewModel::onDeleteClick,
        )
    }

    /**
     * Inflated on first use, since layoutInflater needs the fragment attached.
     */
    private val recordingDialogBinding by lazy {
        RecordingDialogBinding.inflate(layoutInflater).apply {
            actionButton.setOnClickListener { recentsViewModel.onRecordPlayClick() }
            playPauseButton.setOnClickListener { recentsViewModel.onRecordRepeatClick() }
            seekBar.setOnSeekBarChangeListener(RecordingSeekBarListener(this@RecentsFragment))
        }
    }

    /**
     * Every dismissal, including back and outside taps, reports onRecordUnpaidDismissClick to the
     * view model.
     */
    private val recordingDialog by lazy {
        AlertDialog.Builder(
            requireContext(),
        ).setView(recordingDialogBinding.root)
            .create()
            .apply { setOnDismissListener { recentsViewModel.onRecordUnpaidDismissClick() } }
    }

    private val cantVoiceDialogBinding by lazy {
        CantVoiceDialogBinding.inflate(layoutInflater).apply {
            closeButton.setOnClickListener { cantVoiceDialog.dismiss() }
        }
    }

    private val cantVoiceDialog by lazy {
        AlertDialog.Builder(
            requireContext(),
        ).setView(cantVoiceDialogBinding.root).create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val newBinding = FragmentRecentsBinding.inflate(inflater, container, false)
        _binding = newBinding
        return newBinding.root.also { it.setupRootView() }
    }

    /**
     * Teardown order: detach the adapter and the banner from the view tree, destroy the ad, then
     * drop the binding. After this point, every binding?. access is a no-op.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.recyclerView?.adapter = null
        binding?.adView?.apply {
            (parent as? ViewGroup)?.removeView(this)
        }
        binding?.adView?.destroy()
        _binding = null
        pagingCollectJob?.cancel()
        pagingCollectJob = null
    }

    /**
     * The banner is paused before super.onPause and resumed after super.onResume.
     */
    override fun onPause() {
        binding?.adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.adView?.resume()
        // Notification runtime permission exists only from API 33. On older versions, the banner
        // is never touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isPermissionGranted =
                recentsViewModel.permissionManager.status(Permission.NOTIFICATIONS).isGranted()
            if (!isPermissionGranted) {
                val link = getString(R.string.action_open_app_settings)
                val text = spannableLink(
                    text = getString(R.string.dialog_notification_permission_denied, link),
                    pattern = link,
                    linkColor = Color.BLUE,
                    onClick = {
                        launchAppSettings()
                    },
                )
                binding?.notificationPermissionText?.apply {
                    // Without LinkMovementMethod, the ClickableSpan in the text does not receive
                    // taps.
                    movementMethod = LinkMovementMethod.getInstance()
                }?.setText(text, TextView.BufferType.SPANNABLE)
                binding?.notificationPermissionLayout?.visibility = View.VISIBLE
            } else {
                binding?.notificationPermissionLayout?.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Playback is stopped and its state cleared when the screen stops. The soft input mode saved
     * by MainActivity is then restored, undoing the ADJUST_PAN set in onStart.
     */
    override fun onStop() {
        recentsViewModel.stopPlayer()
        recentsViewModel.playerStateFlow.value = null
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.softInputMode
                ?.let { mainActivity.window?.setSoftInputMode(it.toInt()) }
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(
            binding?.toolbar,
            recentsViewModel::filterItems,
            {
                analyticTracker.log(SettingsButtonClicked)
                recentsViewModel.onSettingsClick()
            },
        )

        observeViewModel(recentsViewModel)

        binding?.adView?.adListener = AdListenerImpl(this)

        // Ads are requested only when consent allows. Otherwise the failure is just logged and the
        // banner stays empty.
        if (adManager.consentInformation.canRequestAds()) {
            binding?.adView?.loadAd(AdRequest.Builder().build())
        } else {
            Timber.f(
                "[GDPR Consents]: Can't load ads because of GDPR not satisfied",
            )
        }

        CallViewDelegate(
            view,
            requireContext(),
            layoutInflater,
            findNavController(),
            topUpBalanceUseCase,
        ).bind(
            viewLifecycleOwner,
            recentsViewModel,
        )

        recentsViewModel.floatingButtonVisible.collectWithLifecycle(viewLifecycleOwner.lifecycleScope) { visible ->
            binding?.floatingButton?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        recentsViewModel.events.collectWithLifecycle(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                RecentsViewModel.Event.OpenSettings -> {
                    // Premium users open settings; everyone else is sent to the premium screen
                    // instead.
                    if (appRepository.preferences.isPremium()) {
                        findNavController().safeNavigate(R.id.settingsFragment, null)
                    } else {
                        findNavController().navigateDirections(
                            ActionOnlyNavDirections(R.id.action_global_premiumFragment),
                        )
                    }
                }

                is RecentsViewModel.Event.Share -> {
                    startShare(
                        FileProvider.getUriForFile(
                            requireContext(),
                            requireActivity().fileProviderAuthority(),
                            it.file,
                        ),
                    )
                }

                is RecentsViewModel.Event.Refresh -> {
                    recentsAdapter.refresh()
                }

                is RecentsViewModel.Event.OpenSupport -> {
                    findNavController().safeNavigate(R.id.action_fragmentMain_to_contactSupport, null)
                }
            }
        }

        recentsViewModel.isProfileIndicatorVisible.collectWithLifecycle(
            viewLifecycleOwner.lifecycleScope,
        ) { visible ->
            binding?.profileLayout?.indicator?.isVisible = visible
        }

        // Each emission is a new inner flow. The previous collection is cancelled so that two
        // PagingData streams never submit into the same adapter. Within one stream, collectLatest
        // drops an older PagingData when a newer one arrives.
        recentsViewModel.recentsPagingFlow.collectWithLifecycle(viewLifecycleOwner.lifecycleScope) { flow ->
            pagingCollectJob?.cancel()
            pagingCollectJob = viewLifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    flow.collectLatest { pagingData ->
                        recentsViewModel.onPagingDataReceived()
                        recentsAdapter.submitData(pagingData)
                    }
                }
            }
        }

        recentsAdapter.addOnPagesUpdatedListener {
            // Shown only when the adapter holds zero items after a page update.
            binding?.emptyView?.visibility =
                if (recentsAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }

        recentsViewModel.profile.observe(viewLifecycleOwner) { profileSummary ->
            val display = profileSummary.displayName
            binding?.run {
                // A null displayName shows the empty-profile layout. An empty string "" hides both
                // the empty-profile layout and the profile layout.
                emptyProfileLayout.root.isVisible = profileSummary.displayName == null
                profileLayout.root.isVisible = !display.isNullOrEmpty()
                profileLayout.titleText.text = display.orEmpty()
                profileLayout.photoView.isVisible = profileSummary.displayName != null
                Glide.with(requireContext())
                    .load(profileSummary.photo)
                    .into(profileLayout.photoView)
            }
        }

        recentsViewModel.isEmptyProfileIndicatorVisible.observe(viewLifecycleOwner) { canStart ->
            (canStart as Boolean).apply {
                binding?.emptyProfileLayout?.indicatorLayout?.indicator?.isVisible = this
            }
        }
        // A null state closes the player dialog. Any non-null state, loading or not, shows it.
        recentsViewModel.playerState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                recordingDialog.show()
                recordingDialogBinding.run {
                    if (state.isLoading) {
                        playerLayout.visibility = View.GONE
                        loadingLayout.visibility = View.VISIBLE
                    } else {
                        playerLayout.visibility = View.VISIBLE
                        loadingLayout.visibility = View.GONE
                        titleText.text = state.title
                        dateText.text = DateFormat.getDateTimeInstance(
                            DateFormat.MEDIUM,
                            DateFormat.SHORT,
                        ).format(
                            state.date,
                        )

                        val durationMs = state.duration
                        // The seek bar works in milliseconds: a 90_000 ms recording gives max
                        // 90000, and position is on the same scale.
                        seekBar.max = durationMs.toInt()
                        seekBar.progress = state.position.toInt()
                        durationText.text = durationMs.toDuration()
                        val icon = if (state.isPlaying) {
                            R.drawable.ic_round_pause_24
                        } else {
                            R.drawable.ic_round_play_arrow_24
                        }
                        playPauseButton.setImageResource(icon)
                    }
                }
            } else {
                recordingDialog.dismiss()
            }
        }
        recentsViewModel.filter.observe(viewLifecycleOwner) { filters ->
            val isAll = filters == RecentsViewModel.RecentsFilter.All
            binding?.run {
                filterLabel.isVisible = !isAll
                filterIndicator.isVisible = !isAll
                filterLabel.text = getString(
                    R.string.label_missed_recents,
                    getString(filters.titleRes),
                )
            }
        }

        lifecycleScope.launch {
            recentsViewModel.isLoading.asFlow().collect { isLoading ->
                if (isLoading) {
                    // The empty view is hidden while loading; once loading ends, the pages-updated
                    // listener decides again from itemCount.
                    binding?.emptyView?.isVisible = false
                }
                binding?.loadingProgress?.isVisible = isLoading
                binding?.loadingOverlay?.isVisible = isLoading
                // isInvisible keeps the list's layout space while the overlay covers it.
                binding?.recyclerView?.isInvisible = isLoading
            }
        }

        subscriptionRepository.getSubscriptions().collectWithLifecycle(viewLifecycleOwner.lifecycleScope) { purchases ->
            val isPremium = purchases.any { it.e() }
            adsEnabled = !isPremium
            binding?.adView?.isVisible = !isPremium
        }

        binding?.run {
            // Without an item animator, refreshed pages redraw in place with no change animations.
            recyclerView.itemAnimator = null
            profileLayout.titleText.setOnClickListener {
                findNavController().navigate(R.id.action_fragmentMain_to_fragmentContacts)
            }
        }
        binding?.recyclerView?.run {
            // Only the refresh load counts as loading, so appending further pages never raises the
            // loading overlay.
            recentsAdapter.addLoadStateListener {
                recentsViewModel.loadingState.value = it.refresh is LoadState.Loading
            }
            adapter = recentsAdapter
        }

        binding?.floatingButton?.singleClick(3000L) {
            findNavController().safeNavigate(R.id.fragmentDetails, null)
        }

        binding?.menuButton?.setOnClickListener {
            recentsViewModel.onDrawerClick()
        }

        binding?.emptyProfileLayout?.actionButton?.setOnClickListener {
            recentsViewModel.onSetVoiceMailClick()
        }

        binding?.actionButton?.setOnClickListener {
            recentsViewModel.onErrorActionClick()
        }
    }

}
