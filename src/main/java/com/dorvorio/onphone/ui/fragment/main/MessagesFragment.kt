package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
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
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.viewmodel.MessagesViewModel
import com.dorvorio.onphone.viewmodel.MessagesViewModel.UiEvent
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.melbevex.sdk.internal.messaging.l
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessagesFragment : BaseFragment() {

    private val viewModel: MessagesViewModel by viewModel()
    private val analyticTracker: AnalyticTracker by inject()
    private val billingRepository: BillingRepository by inject()

    private var binding: MessagesLayoutBinding? = null
    private var optionDelegate: OptionNotAvailableDelegate? = null
    /**
     * Starts true, so the banner shows until the first purchase list arrives.
     */
    private var adVisible = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MessagesLayoutBinding.inflate(inflater, container, false).also {
            it.viewModel = viewModel
            // Data-binding observers follow the view lifecycle, so they stop when the view is
            // destroyed.
            it.lifecycleOwner = viewLifecycleOwner
        }

        return binding!!.root.apply {

            applyTopPaddingInsets(this)
        }
    }


    /**
     * Views die before the fragment, so the adapter, ad and binding are released here; otherwise
     * the fragment would keep the old view tree.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.apply {
            rvDialogues.adapter = null

            adView.apply {
                (this.parent as? ViewGroup)?.removeView(this)
                destroy()
            }

            // Set to null last, since the steps above read through it; every later access uses
            // binding?. and does nothing once it is null.
            binding = null
        }

    }

    override fun onPause() {
        // The banner is paused before super.onPause() and resumed only after super.onResume().
        binding?.adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding?.adView?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSearch(binding?.toolbar, viewModel::filterItems)

        optionDelegate = OptionNotAvailableDelegate(
            requireContext(),
            layoutInflater,
            Option.SMS
        )

        observeViewModel(viewModel)
        viewModel.start()

        binding?.adView?.apply {

            adListener = BannerAdListener(this, this@MessagesFragment)

            val adRequest = AdRequest.Builder().build()
            loadAd(adRequest)
        }

        binding?.apply {
            // No item animator, so rebinding the list doesn't animate each change.
            rvDialogues.itemAnimator = null

            emptyImage.setOnClickListener {
                l.w(navController(), AppNavDirections.ActionToContacts(false))
            }

            footerBar.labelText.setOnClickListener {
                l.w(navController(), AppNavDirections.ActionToContacts(true))
            }
        }

        viewModel.leftIconVisible.collectIn(viewLifecycleOwner.lifecycleScope) { isVisible ->
            binding?.footerBar?.leftIcon?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        viewModel.progressVisible.observe(viewLifecycleOwner) { isVisible ->
            binding?.infoPanel?.includedToolbar?.secondProgressBar?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->

            binding?.root?.let { hideKeyboard(it) }

            when (event) {
                UiEvent.NavigateToAbout -> {
                    val action = AppNavDirections.aboutAction()
                    l.w(navController(), action)
                }

                is UiEvent.OpenDialogue -> {
                    val action = AppNavDirections.dialogueAction(
                        event.numberId,
                        event.text,
                    )
                    l.w(navController(), action)
                }

                UiEvent.NavigateToWanted -> {
                    val action = AppNavDirections.wantedAction()
                    l.w(navController(), action)
                }

                UiEvent.ShowNotice -> {
                    l.x(navController(), R.id.actionToNoticeDialog)
                }

                UiEvent.NavigateToNotice -> {
                    val action = AppNavDirections.noticeAction()
                    l.w(navController(), action)
                }

                UiEvent.ShowOptionDialog -> {
                    // Nothing is shown if the delegate was never created.
                    optionDelegate?.apply {
                        (dialog.value as AlertDialog).show()
                    }
                }
            }
        }

        binding?.infoPanel?.btnGetNumber?.setOnClickListener {
            viewModel.onGetNumberClick()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle, not the view's
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.screenState.collectLatest { state ->

                    binding?.apply {

                        // The get-number button shows only while no number is selected.
                        infoPanel.btnGetNumber.isVisible = state.selectedNumber == null
                        footerBar.apply {
                            // A null number falls back to the all-numbers label and hides the
                            // flag.
                            labelText.text = state.selectedNumber ?: getString(R.string.label_allNumbers)
                            ivSelectedNumberFlag.isVisible = state.selectedNumber != null
                            Glide.with(requireContext())
                                .load(state.flagRes)
                                .into(ivSelectedNumberFlag)
                        }

                        with(state.dialogues) {
                            rvDialogues.bindItems(this)
                            // The add-messages overlay is shown only for exactly one dialogue with
                            // no messages; zero or several dialogues always hide it.
                            when (size) {
                                1 -> fmAddMessages.visibility = if (state.hasMessages) View.GONE else View.VISIBLE
                                else -> fmAddMessages.visibility = View.GONE
                            }
                        }


                    }

                }
            }


        }




        // Any purchase whose d() returns true hides the banner; an empty list shows it again.
        billingRepository.subsPurchases.collectIn(viewLifecycleOwner.lifecycleScope) { purchases ->
            var hasFlaggedPurchase = false
            for (purchase in purchases) {
                if (purchase.d()) {
                    hasFlaggedPurchase = true
                }
            }
            adVisible = !hasFlaggedPurchase
            binding?.adView?.visibility = if (adVisible) View.VISIBLE else View.GONE
        }
    }


}
