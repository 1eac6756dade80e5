/*
 * Shows the user's message dialogues as a list, with a footer for picking which phone number to
 * view, a search toolbar and a banner ad. The view model drives the screen in three ways: a state
 * flow fills the list and footer, a loading LiveData shows the progress bar, and an event flow
 * picks the navigation target or the "SMS not available" dialog. Every view access goes through a
 * nullable binding, set in onCreateView and cleared in onDestroyView. The billing repository's
 * subscription purchases decide whether the banner is shown.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.BR
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.MessagesLayoutBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.delegate.Option
import com.dorvorio.onphone.ui.delegate.OptionNotAvailableDelegate
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.getNavController
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.viewmodel.MessagesViewModel
import com.dorvorio.onphone.viewmodel.MessagesViewModel.Event
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessagesFragment : BaseFragment() {

    val viewModel: MessagesViewModel by viewModel()
    val analyticTracker: AnalyticTracker by inject()
    private val billingRepository: BillingRepository by inject()

    /**
     * Every later use goes through ?. so a collector or callback that runs after onDestroyView
     * does nothing instead of touching a dead view.
     */
    private var binding: MessagesLayoutBinding? = null
    private var optionDelegate: OptionNotAvailableDelegate? = null
    /**
     * Written only by the subscription collector at the end of onViewCreated; true until the first
     * purchase list arrives.
     */
    var adVisible = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout reads the view model through BR.viewModel, and using the view's lifecycle
        // owner ties the layout's LiveData bindings to the view, not to the fragment.
        binding = DataBindingUtil.inflate<MessagesLayoutBinding>(inflater, R.layout.fragment_messages, container, false).also {
            it.setVariable(BR.viewModel, viewModel)
            it.lifecycleOwner = viewLifecycleOwner
        }

        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root.apply {

            applyTopPaddingInsets()
        }
    }


    /**
     * The adapter is detached and the ad view is taken out of its parent and destroyed before
     * binding is dropped, so neither keeps the old view tree alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.apply {
            recyclerView.adapter = null

            adView.apply {
                (this.parent as? ViewGroup)?.removeView(this)
                destroy()
            }

            // Inside apply this still assigns the fragment's field, because the binding class has
            // no member of that name.
            binding = null
        }

    }

    override fun onPause() {
        // The ad is paused before the fragment pauses and, in onResume, resumed only after it
        // resumes.
        binding?.adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding?.adView?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Search input from the toolbar is passed straight to the view model's search.
        setupSearch(binding?.toolbar, viewModel::search)

        // The delegate's dialog is shown only for the SmsNotAvailable event.
        optionDelegate = OptionNotAvailableDelegate(
            requireContext(),
            layoutInflater,
            Option.SMS
        )

        observeViewModel(viewModel)
        viewModel.update()

        binding?.adView?.apply {

            // The listener receives both the ad view and this fragment.
            adListener = BannerAdListener(this, this@MessagesFragment)

            // The ad is requested once for each view creation, and again after the view is
            // recreated.
            val adRequest = AdRequest.Builder().build()
            loadAd(adRequest)
        }

        binding?.apply {
            // Without an item animator, rebinding the list on each state does not animate item
            // changes.
            recyclerView.itemAnimator = null

            emptyImage.setOnClickListener {
                viewModel.onNewMessageClick()
            }

            footerBar.labelText.setOnClickListener {
                viewModel.onNumberSelectorClick()
            }

            // The prompt of a list without conversations loads them from the server again.
            container.setOnClickListener(FragmentActionClickListener(this@MessagesFragment, 2))
        }

        // The unread-messages mark shows while any message is unread.
        viewModel.unreadBadge.collectIn(viewLifecycleOwner.lifecycleScope) { count ->
            binding?.footerBar?.leftIcon?.visibility = if (count > 0) View.VISIBLE else View.GONE
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isVisible ->
            binding?.infoPanel?.includedToolbar?.progressBar?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        // Whatever the event, the keyboard is hidden before navigating or showing the dialog.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->

            binding?.root?.hideKeyboard()

            when (event) {
                // Buying a number, settings and number selection go through navController(),
                // unlike the routes below that use getNavController().
                Event.ToBuyNumber -> navController().navigateSafely(R.id.action_global_purchase)

                // The dialogue, the new message and the support chat open over the tabs on the
                // activity's controller, where back returns to the tabs.
                is Event.ToDialogue -> {
                    val action = AppNavDirections.DialogueAction(
                        event.numberId,
                        event.withNumber,
                    )
                    // Built directions need the overload that takes the controller as its first
                    // argument.
                    navigateSafely(getNavController(), action)
                }

                Event.ToNewMessage -> getNavController().navigateSafely(R.id.action_global_newMessageFragment)

                Event.ToSettings -> navController().navigateSafely(R.id.action_global_to_settingsFragment)

                Event.ToSelectNumber -> navController().navigateSafely(R.id.action_global_navigationSelectNumber)

                Event.ToSupportChat -> getNavController().navigateSafely(R.id.action_global_supportDialogueFragment)

                Event.SmsNotAvailable -> {
                    optionDelegate?.apply {
                        dialog.show()
                    }
                }
            }
        }

        binding?.infoPanel?.actionButton?.setOnClickListener {
            viewModel.onNewMessageClick()
        }

        // The coroutine belongs to the view's scope, so it is cancelled when the view is
        // destroyed, whatever lifecycle repeatOnLifecycle watches.
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle, not the view's
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest drops an unfinished update when a newer state arrives, so the
                // screen shows only the newest state.
                viewModel.stateFlow.collectLatest { state ->

                    binding?.apply {

                        // The new-message button in the info panel shows only while no number is
                        // selected, which is the all-numbers view.
                        infoPanel.actionButton.isVisible = state.selectedNumber == null
                        footerBar.apply {
                            labelText.text = state.selectedNumber ?: getString(R.string.label_allNumbers)
                            rightIcon.isVisible = state.selectedNumber != null
                            // The flag is loaded on every state, even when rightIcon is hidden
                            // because no number is selected.
                            Glide.with(requireContext())
                                .load(state.flagRes)
                                .into(rightIcon)
                        }

                        with(state.dialogues) {
                            recyclerView.bindItems(this)
                            // The add-messages overlay is shown only for exactly one dialogue while no
                            // search runs; zero or several dialogues always hide it.
                            when (size) {
                                1 -> container.visibility = if (state.isSearching) View.GONE else View.VISIBLE
                                else -> container.visibility = View.GONE
                            }
                        }


                    }

                }
            }


        }




        // Any auto-renewing subscription hides the banner; an empty list shows it again.
        billingRepository.subsPurchases.collectIn(viewLifecycleOwner.lifecycleScope) { purchases ->
            var hasFlaggedPurchase = false
            // For example, two purchases that do not auto-renew leave the flag false, so the
            // banner stays visible; adding one that auto-renews hides it.
            for (purchase in purchases) {
                if (purchase.isAutoRenewing) {
                    hasFlaggedPurchase = true
                }
            }
            adVisible = !hasFlaggedPurchase
            binding?.adView?.visibility = if (adVisible) View.VISIBLE else View.GONE
        }
    }


}
