/*
 * Shows the settings screen: a binding whose compose view renders SettingsScreen from the view
 * model's UI state and step count, with each user action wired back to a view model call. Item
 * taps are routed by ordinal, and a restore tap queries in-app purchases through the billing
 * client with a RestorePurchasesListener built on this fragment. One-off view model events are
 * collected for the view's lifetime and handed to SettingsEventHandler, which also gets this
 * fragment. The binding exists only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ads.AdsManager
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.EsimDataPlanVersionTwoBinding
import com.dorvorio.onphone.domain.EsimBackNavigationHolder
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.fragment.DeveloperMenuArgs
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.collectFlow
import com.dorvorio.onphone.utils.extensions.getNavController
import com.dorvorio.onphone.utils.extensions.navigateTo
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.SettingsVersionTwoViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsVersionTwoFragment : BaseFragment() {
    companion object

    private val analytic: AnalyticTracker by inject()
    internal val adManager: AdsManager by inject()
    internal val remoteConfigManager: RemoteConfigManager by inject()
    internal val billingRepository: BillingRepository by inject()
    internal val esimBackNavigationHolder: EsimBackNavigationHolder by inject()

    /**
     * Koin supplies a view model scoped to this fragment, so it outlives a view teardown while the
     * fragment lives.
     */
    internal val viewModel by viewModel<SettingsVersionTwoViewModel>()
    private var binding: EsimDataPlanVersionTwoBinding? = null
    private var extra: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EsimDataPlanVersionTwoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view tree once the view is gone, which is why later
        // reads go through ?.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so balance and check-in status refresh each time the screen
        // returns to the foreground, not just on first display.
        viewModel.updateBalance()
        viewModel.updateCheckInStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        binding?.composeView?.setContent {
            OnPhoneTheme(false, false) {
                SettingsScreen(
                    viewModel.uiStateFlow,
                    viewModel.stepCountLiveData,
                    { viewModel.topUpBalance() },
                    {
                        // A null value counts as not loaded, so the developer menu opens only
                        // after loading is reported as finished.
                        if (viewModel.isLoaded.value == true) {
                            val navController = getNavController()
                            // The place name goes into a bundle under key place and is turned back
                            // into a bundle for navigation.
                            val args = DeveloperMenuArgs.fromBundle(
                                bundleOf("place" to Place.SettingsScreen.name)
                            )
                            navController.navigateTo(R.id.developer_menu_dest, args.toBundle())
                        }
                    },
                    { isOpened ->
                        viewModel.onChangeActionsSheetState(isOpened)
                    },
                    {
                        viewModel.onCloseNativeAdsClick()
                    },
                    { item ->
                        // Items are dispatched by their position in SettingsItem
                        when (item.ordinal) {
                            0 -> viewModel.onStartUpClick()

                            1 -> {
                                // Uses the fragment's lifecycle scope, not the view's, so the
                                // query survives a view teardown but not the fragment.
                                lifecycleScope.launch {
                                    // Without a billing client, nothing runs.
                                    billingRepository.billingClient?.queryPurchasesAsync(
                                        BillingClient.ProductType.INAPP,
                                        RestorePurchasesListener(this@SettingsVersionTwoFragment)
                                    )
                                }
                            }

                            2 -> viewModel.onProfileClick()

                            3 -> viewModel.onMyPhoneNumbersClick()

                            4 -> viewModel.onEsimNumbersClick()

                            5 -> viewModel.onDeviceDataAndStorageClick()

                            6 -> viewModel.onCheckInClick()

                            7 -> viewModel.onPromoCodesClick()

                            8 -> viewModel.onCallRecorderClick()

                            9 -> viewModel.onBlockNumbersClick()

                            10 -> viewModel.onExpensesClick()

                            11 -> viewModel.onInternationalPricingClick()

                            12 -> viewModel.onSupportClick()

                            13 -> viewModel.onTelegramChannelClick()

                            14 -> viewModel.onPrivacyInfoClick()

                            15 -> viewModel.onPhoneRecordingLaws()

                            16 -> viewModel.onManageConsentsClick()
                        }
                    }
                )
            }
        }
        // Events are collected on the view lifecycle's scope, which is cancelled when the view is
        // destroyed.
        collectFlow(
            viewModel.eventFlow,
            viewLifecycleOwner.lifecycleScope,
            SettingsEventHandler(this)
        )
    }

    // Sends a restored purchase with a token to the view model while the fragment is resumed
    internal suspend fun observeRestoredPurchase(purchase: Purchase) {
        // repeatOnLifecycle starts the block each time the fragment reaches RESUMED, cancels it
        // when it drops below, and suspends the caller until the fragment is destroyed.
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val token = purchase.purchaseToken

            // A purchase with an empty token is not sent.
            if (token.isNotEmpty()) {
                viewModel.sendPurchase(purchase)
            }
        }
    }

    internal suspend fun showRestoredMessage() {
        // The caller may run on another dispatcher, so the message is shown on the main thread,
        // where UI calls must run.
        withContext(Dispatchers.Main) {
            showMessage(getString(R.string.restored))
        }
    }
}
