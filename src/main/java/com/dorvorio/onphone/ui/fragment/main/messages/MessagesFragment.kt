/*
 * Shows the message dialogues for the selected number, with a banner ad and navigation to related
 * screens. State from the view model's stateFlow decides which views are visible and what list the
 * adapter shows. Scrolling asks the view model for more pages, and refreshSignalFlow clears the
 * scroll listener's loading flag. Events from eventsFlow are turned into navigation calls or a
 * dialog. The binding exists only between onCreateView and onDestroyView, and every collector runs
 * in the view lifecycle scope, so nothing updates views after they are destroyed.
 */
package com.dorvorio.onphone.ui.fragment.main.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.AppNavigation
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ads.AdsManager
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.MessagesBinding
import com.dorvorio.onphone.domain.analytic.event.SettingsButtonClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.delegate.Option
import com.dorvorio.onphone.ui.delegate.OptionNotAvailableDelegate
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.main.messages.adapter.MessagesAdapter
import com.dorvorio.onphone.ui.scrolllistener.ScrollListener
import com.dorvorio.onphone.utils.extensions.applyWindowInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navControllerOf
import com.dorvorio.onphone.utils.extensions.navigateToDirections
import com.dorvorio.onphone.utils.extensions.navigateToId
import com.dorvorio.onphone.utils.extensions.setupToolbar
import com.dorvorio.onphone.viewmodel.MessagesViewModel
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

@StabilityInferred(parameters = 0)
class MessagesFragment : BaseFragment() {

    /**
     * Created anew for each view in onViewCreated; refreshSignalFlow resets its loading flag.
     */
    private var scrollListener: ScrollListener? = null

    /**
     * Set to false when any purchase from subscriptions satisfies e(), and to true otherwise.
     */
    private var adsEnabled = true

    private val messagesViewModel by viewModel<MessagesViewModel>()

    private var optionNotAvailableDelegate: OptionNotAvailableDelegate? = null

    private val analyticTracker: AnalyticTracker by inject()

    private val appRepository: AppRepository by inject()

    private val subscriptionRepository: BillingRepository by inject()

    private val adsManager: AdsManager by inject()

    /**
     * Non-null only from onCreateView to onDestroyView; every use goes through a safe call, so
     * late callbacks do nothing.
     */
    private var binding: MessagesBinding? = null

    /**
     * Lives as long as the fragment and is attached to each new RecyclerView in onViewCreated.
     */
    private val messagesAdapter = MessagesAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MessagesBinding.inflate(inflater, container, false)
        this.binding = binding
        // Creates the view model before the view is bound
        messagesViewModel
        // Data-binding expressions observe LiveData only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        val view = binding.root
        view.applyWindowInsets()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad view is removed from its parent only when that parent is a ViewGroup, and then
        // destroyed. The binding is cleared last so both steps can still reach the view.
        binding?.adView?.parent?.also {
            if (it is ViewGroup) {
                it.removeView(binding?.adView)
            }
        }
        binding?.adView?.destroy()
        binding = null
    }

    override fun onPause() {
        // The ad is paused before the fragment pauses; onResume resumes it only after the fragment
        // has resumed.
        binding?.adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.adView?.resume()
    }

    override fun onStart() {
        super.onStart()
        activity?.window?.apply {
            // With ADJUST_PAN the window pans instead of resizing when the keyboard opens. It is
            // set on the whole activity window at each start and is not reset here.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding?.toolbar
        // The toolbar gets filterItems as its filter callback; its settings callback logs
        // SettingsButtonClicked before navigating.
        setupToolbar(toolbar, messagesViewModel::filterItems, {
            analyticTracker.log(SettingsButtonClicked)
            messagesViewModel.navigateToSettings()
        })

        // Built for Option.SMS; the OptionNotAvailable event shows its dialog.
        optionNotAvailableDelegate = OptionNotAvailableDelegate(
            requireContext(),
            layoutInflater,
            Option.SMS
        )

        bindViewModel(messagesViewModel)

        binding?.adView?.let {
            // The listener is attached before loadAd so that it receives the result of this load.
            it.adListener = AdLoadListener(it, this)

            // Ads are requested only when the consent information allows it; otherwise the view
            // stays empty and only a warning is logged.
            if (adsManager.consentInformation.canRequestAds()) {
                val adRequest = AdRequest.Builder().build()
                it.loadAd(adRequest)
            } else {
                Timber.w("[GDPR Consents]: Can't load ads because of GDPR not satisfied")
            }
        }
        binding?.let { binding ->
            binding.recyclerView.apply {
                adapter = messagesAdapter
            }
            binding.newMessageButton.setOnClickListener {
                val navigationAction = AppNavigation.toMessagesSearch()
                navControllerOf().navigateToDirections(navigationAction)
            }

            binding.content.numberText.setOnClickListener {
                val navigationAction = AppNavigation.toNumbersSelector()
                navControllerOf().navigateToDirections(navigationAction)
            }

            // The callback passes the pageSize it receives to loadServerMore. The listener is
            // registered on the RecyclerView inside apply, and the field keeps a reference for
            // refreshSignalFlow.
            scrollListener = ScrollListener(
                binding.recyclerView,
                10
            ) { pageSize ->
                messagesViewModel.loadServerMore(pageSize)
            }.apply {
                binding.recyclerView.addOnScrollListener(this)
            }
        }
        // While unreadBadge emits true, the content area's progressView is visible.
        messagesViewModel.unreadBadge
            .collectIn(viewLifecycleOwner.lifecycleScope) { visible ->
                binding?.content?.progressView?.isVisible = visible
            }

        // The search bar's empty-state view is visible while loadingLiveData holds true.
        messagesViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding?.searchBar?.emptyState?.emptyStateView?.isVisible = isLoading
        }

        messagesViewModel.refreshSignalFlow
            .collectIn(viewLifecycleOwner.lifecycleScope) {
                // Lets the scroll listener request the next page again
                scrollListener?.let { listener ->
                    synchronized(listener.lock) {
                        listener.loading = false
                    }
                }
            }

        messagesViewModel.eventsFlow
            .collectIn(viewLifecycleOwner.lifecycleScope) { event ->
                binding?.root?.also {
                    // The keyboard is hidden for every event before dispatch, including events
                    // that no branch handles.
                    it.hideKeyboard()
                }
                if (event == MessagesViewModel.Event.PremiumRequired) {
                    // Premium users go straight to the new-mailing action. For example, when
                    // isPremium() is false, the premium screen opens instead.
                    if (appRepository.premium.isPremium()) {
                        navControllerOf().navigateToId(R.id.action_new_mailing, null)
                    } else {
                        val navigationAction = AppNavigation.toPremium()
                        navControllerOf().navigateToDirections(navigationAction)
                    }
                } else if (event is MessagesViewModel.Event.OpenConversation) {
                    // numberId and withNumber from the event become the conversation screen's
                    // arguments.
                    val navigationAction = AppNavigation.toConversation(
                        event.numberId, event.withNumber
                    )
                    navControllerOf().navigateToDirections(navigationAction)
                } else if (event == MessagesViewModel.Event.OpenNewMessage) {
                    val navigationAction = AppNavigation.toMessagesSearch()
                    navControllerOf().navigateToDirections(navigationAction)
                } else if (event == MessagesViewModel.Event.ShowNotice) {
                    navControllerOf().navigateToId(R.id.action_show_all_notice, null)
                } else if (event == MessagesViewModel.Event.OpenNumberSelector) {
                    val navigationAction = AppNavigation.toNumbersSelector()
                    navControllerOf().navigateToDirections(navigationAction)
                } else if (event == MessagesViewModel.Event.OptionNotAvailable) {
                    // Shows nothing if the delegate or its dialog value is null.
                    optionNotAvailableDelegate?.dialog?.value?.show()
                } else if (event == MessagesViewModel.Event.ShowError) {
                    navControllerOf().navigateToId(R.id.action_message_initialization_error, null)
                }
            }

        binding?.searchBar?.also {
            // Unlike the toolbar's settings callback, this button does not log
            // SettingsButtonClicked.
            it.settingsButton.setOnClickListener {
                messagesViewModel.navigateToSettings()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view scope, so collection stops when the view is destroyed.
            // collectLatest abandons rendering a state once a newer state arrives.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                messagesViewModel.stateFlow.collectLatest { state ->
                    binding?.let { binding ->
                        val selectedNumber = state.selectedNumber
                        // Trace: a null number shows the search bar, hides the content and flag,
                        // and sets the text to an empty string. An empty string hides both the
                        // search bar and the content. A non-empty number hides the search bar and
                        // shows the content and the flag.
                        binding.searchBar.root.isVisible = selectedNumber == null
                        binding.content.root.isVisible = !selectedNumber.isNullOrEmpty()

                        binding.content.numberText.text = selectedNumber ?: ""
                        binding.content.flagImage.isVisible = selectedNumber != null
                        // The flag resource is loaded on every state, even when the flag image is
                        // hidden.
                        Glide
                            .with(requireContext())
                            .load(state.flagRes)
                            .into(binding.content.flagImage)

                        val messages = state.dialogues
                        messagesAdapter.submitList(messages)
                        // The add-messages view shows only when there is no dialogue and no search
                        // is running. Any dialogue hides it.
                        if (messages.isEmpty()) {
                            binding.fmAddMessages.isVisible =
                                !state.isSearching
                        } else {
                            binding.fmAddMessages.isGone =
                                true
                        }
                        // The pbContainer is shown while the server is loading.
                        binding.pbContainer.isVisible = state.isLoadingServer
                    }
                }
            }
        }

        // For example, with two purchases where one e() returns true, hasAnyActivePurchases is
        // true, adsEnabled becomes false and the ad view is gone. An empty list gives false and
        // shows the ad view.
        subscriptionRepository.subscriptions.collectIn(viewLifecycleOwner.lifecycleScope) { purchases ->
            val hasAnyActivePurchases = purchases.any { purchase ->
                purchase.e()
            }
            adsEnabled = !hasAnyActivePurchases
            binding?.adView?.isGone = hasAnyActivePurchases
        }
    }
}
