/*
 * Hosts the app's navigation graph and turns events from MainViewModel into navigation, dialogs
 * and the in-call banner. onCreate builds everything in one pass: analytics, install referrer, two
 * preloaded rewarded ads, the NavController and its destination listener, the flow collectors, and
 * a reusable congratulations dialog. Ad results come back through showAdmobAd and its helpers,
 * which reach visible fragments inside the NavHostFragment through the UiCallbacks interface. The
 * current destination and the last CallState event both drive updateCallStateView, so the banner
 * stays hidden while a call screen is showing.
 */
package com.dorvorio.onphone.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.data.repository.DynamicLinkRepository
import com.dorvorio.onphone.databinding.LinearFrameBinding
import com.dorvorio.onphone.domain.model.AdMobType
import com.dorvorio.onphone.domain.model.AdMobType.CheckIn
import com.dorvorio.onphone.domain.model.AdMobType.TopUp
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.repository.analytic.NavigationTracker
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.helper.ScreenStack
import com.dorvorio.onphone.ui.delegate.CongratsConfiguration
import com.dorvorio.onphone.ui.delegate.CongratsViewDelegate
import com.dorvorio.onphone.ui.delegate.DialogDismissClickListener
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.MainViewModel
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.CallState
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateEsimPromo
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateToAudioCall
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateToAudioCallInProgress
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateToCheckIn
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateToDialogue
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateToGoals
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateToSelectNewNumberDialog
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateToSupport
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateToVideoCall
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.NavigateToVideoCallsPromo
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.OpenActiveAudioCall
import com.dorvorio.onphone.viewmodel.MainViewModel.NavigationEvent.OpenActiveVideoCall
import com.dorvorio.onphone.viewmodel.SharedGoogleReviewViewModel
import com.amplitude.api.Amplitude
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

@Suppress("TooManyFunctions")
class MainActivity : BaseActivity() {
    /**
     * Public and resolved by Koin; it supplies the navigation, call-state and debounced event
     * flows collected in onCreate.
     */
    val viewModel: MainViewModel by viewModel()
    /**
     * Obtained through the androidx viewModels delegate and scoped to this activity, unlike the
     * Koin-provided viewModel above.
     */
    private val googleReviewViewModel: SharedGoogleReviewViewModel by viewModels()
    private val getIdentityUseCase: GetIdentity by inject()
    private val appPrefs: AppPrefs by inject()
    private val navigationTracker: NavigationTracker by inject()
    private val dynamicLinkRepository: DynamicLinkRepository by inject()
    private val analyticRepository: AnalyticRepository by inject()

    /**
     * The default Amplitude instance; it is only initialized once an identity arrives in onCreate.
     */
    private val amplitude = Amplitude.getInstance()

    /**
     * Public holders for the preloaded rewarded ads; showAdmobAd reads them on the first show of
     * each type, and onDestroy clears them.
     */
    var topUpAd: RewardedAd? = null
    var checkInAd: RewardedAd? = null

    /**
     * Skips the first onStart, so viewModel.onForeground runs only when the activity returns from
     * being stopped.
     */
    private var isFirstStart: Boolean = true
    /**
     * Limits the start-auth-count increment in onDestinationChanged to once per activity instance.
     */
    private var authCountUpdated = false

    /**
     * False until the preloaded ad of that type has been used once; after that, showAdmobAd loads
     * a fresh ad on every call.
     */
    private val adShownFlags =
        mutableMapOf(
            TopUp to false,
            CheckIn to false,
        )

    /**
     * Created with this activity and registered on navController in onCreate.
     */
    private val destinationListener = NavDestinationChangedListener(this)

    private lateinit var binding: LinearFrameBinding
    /**
     * The last CallState event received; while it is null the banner stays hidden and its label is
     * left unchanged.
     */
    private var callState: CallState? = null

    lateinit var navController: NavController

    lateinit var installReferrerClient: InstallReferrerClient

    private var congratsDelegate: CongratsViewDelegate? = null
    private var currentDestination: NavDestination? = null
    /**
     * The window's soft input mode as captured in onCreate, kept public so other code can read it
     * back.
     */
    var softInputMode: Int? = null

    /**
     * True while the current destination is the audio or video call fragment; it blocks some call
     * navigation and hides the banner.
     */
    private var isOnCallScreen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the content view is set, so it is the mode the window started with.
        softInputMode = window?.attributes?.softInputMode
        binding = LinearFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        analyticRepository.initialize()
        dynamicLinkRepository.handleDynamicLink(this, lifecycleScope)

        // Initialize Install Referrer Client
        installReferrerClient = InstallReferrerClient.newBuilder(this).build()

        // The connection result arrives later, through InstallReferrerListener, not inside
        // onCreate.
        installReferrerClient.startConnection(InstallReferrerListener(this@MainActivity))

        val topUpAdRequest = AdRequest.Builder().build()

        // Two rewarded ads are loaded up front, each with its own ad unit string and its own
        // loader callback that receives this activity.
        RewardedAd.load(
            this,
            getString(R.string.admob_top_up_ad_id),
            topUpAdRequest,
            PrimaryRewardedAdLoader(
                activity = this,
            ),
        )

        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            this,
            getString(R.string.admob_check_in_ad_id),
            adRequest,
            SecondaryRewardedAdLoader(
                activity = this,
            ),
        )
        // The cast throws if R.id.container does not hold a NavHostFragment, so this must run
        // after setContentView.
        val navHost =
            (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
        navController = navHost.navController

        navController.addOnDestinationChangedListener(destinationListener)

        // With a null identity, identity?.id.toString() gives the string "null", which then
        // becomes the Amplitude user id.
        collectIn(
            getIdentityUseCase.execute(true),
            lifecycle.coroutineScope,
        ) { identity: IdentityResponse? ->
            val deviceId = identity?.id.toString()
            with(amplitude) {
                // Inside with(amplitude), this is the Amplitude instance, so the lock is on it;
                // initialize runs again on every emission of the identity flow.
                synchronized(this) {
                    initialize(this@MainActivity, getString(R.string.amplitude_api_key))
                }
                enableForegroundTracking(application)
                setUserId(deviceId)
            }
        }

        // Every emission opens the call-to-support dialog; the emitted value itself is ignored.
        collectIn(viewModel.unitEventsFlow, lifecycleScope) {
            navController.navigateSafely(R.id.action_global_H_custom_call_to_support)
        }

        collectIn(viewModel.subscriptionDiscountEventsFlow, lifecycleScope) {
            navController.navigateSafely(R.id.action_global_subscriptionDiscountDialog)
        }

        // The review flow is launched only when requestReviewFlow succeeds; no failure listener is
        // attached, so a failed request shows nothing.
        collectIn(googleReviewViewModel.googleReviewFlow, lifecycleScope) {
            val reviewManager = ReviewManagerFactory.create(this@MainActivity)
            reviewManager.requestReviewFlow().addOnSuccessListener { reviewManager.launchReviewFlow(this@MainActivity, it) }
        }

        collectIn(viewModel.navigationEventsFlow, lifecycleScope) { event ->
            when (event) {
                is NavigateToDialogue -> {
                    with(navController) {
                        navigateSafely(AppNavDirections.DialogueAction(event.numberId, event.mateNumber))
                    }
                }

                is NavigateToSupport -> navController.navigateSafely(ActionOnlyNavDirections(R.id.action_global_support))

                // Skipped while an audio or video call screen is showing, so a call screen is
                // never stacked on top of another.
                NavigateToAudioCallInProgress ->
                    if (!isOnCallScreen) {
                        with(navController) {
                            navigateSafely(AppNavDirections.AudioCallAction(AudioCallFragmentParams.CallInProgressParams))
                        }
                    }

                NavigateToCheckIn -> {
                    with(navController) {
                        navigateSafely(ActionOnlyNavDirections(R.id.action_global_checkIn))
                    }
                }

                is NavigateToAudioCall ->
                    if (!isOnCallScreen) {
                        with(navController) {
                            navigateSafely(AppNavDirections.AudioCallAction(event.params))
                        }
                    }

                is NavigateToVideoCallsPromo -> {
                    with(navController) {
                        navigateSafely(ActionOnlyNavDirections(R.id.action_global_videoCallsPromo))
                    }
                }

                is CallState -> {
                    callState = event
                    updateCallStateView()
                }

                is NavigateToSelectNewNumberDialog -> {
                    with(navController) {
                        val action = AppNavDirections.NumberWithoutVerificationAction(event.number)
                        navigateSafely(action)
                    }
                }

                is NavigateEsimPromo -> {
                    with(navController) {
                        val action = ActionOnlyNavDirections(R.id.action_global_esimPromoFragment)
                        navigateSafely(action)
                    }
                }

                is NavigateToVideoCall -> {
                    with(navController) {
                        // Differs from OpenActiveVideoCall by passing the event token and false as
                        // the last argument.
                        val action = AppNavDirections.VideoCallAction(null, event.token, false)
                        navigateSafely(action)
                    }
                }

                // Unlike NavigateToAudioCallInProgress, this opens the call screen even when
                // isOnCallScreen is true.
                OpenActiveAudioCall -> {
                    with(navController) {
                        val action = AppNavDirections.AudioCallAction(AudioCallFragmentParams.CallInProgressParams)
                        navigateSafely(action)
                    }
                }

                OpenActiveVideoCall -> {
                    with(navController) {
                        val action = AppNavDirections.VideoCallAction(null, null, true)
                        navigateSafely(action)
                    }
                }

                NavigateToGoals -> {
                    with(navController) {
                        navigateSafely(ActionOnlyNavDirections(R.id.action_global_goalsFragment))
                    }
                }
            }
        }

        // Called only after every collector above is registered, then the launch intent is handed
        // to the view model.
        viewModel.startObserving()
        viewModel.handleIntent(intent)

        // The congratulations dialog is built once here and reused; showRewardFeedback shows it
        // for TopUp rewards.
        val congratsViewDelegate = CongratsViewDelegate(layoutInflater)
        val congratConfiguration = CongratsConfiguration()
        val dialog =
            AlertDialog.Builder(this)
                .setView(congratsViewDelegate.dialogBinding.rootLayout)
                .create()
        // The user cannot dismiss it by tapping outside; only the action button's listener closes
        // it.
        dialog.setCanceledOnTouchOutside(false)

        congratsViewDelegate.dialogBinding.actionButton.setOnClickListener(
            DialogDismissClickListener(dialog, 0),
        )
        // Text comes from a default CongratsConfiguration, so the dialog always shows that
        // configuration's subtitle and coin amount.
        congratsViewDelegate.dialogBinding.thirdText.text = getString(congratConfiguration.subTitleResId)
        congratsViewDelegate.dialogBinding.firstText.text = congratConfiguration.coins.amount.toString()
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        congratsViewDelegate.dialog = dialog
        congratsDelegate = congratsViewDelegate
        // ViewStateCollector receives the debounced events for the activity's lifetime scope.
        collectIn(viewModel.debouncedEvents, lifecycleScope, ViewStateCollector(this))
        // drop(1) discards the first emission, so the collector only sees connectivity changes
        // after subscription.
        collectIn(
            dataManager.connectivityState.asSharedFlow().drop(1),
            lifecycleScope,
            ConnectivityCollector<MainViewModel>(viewModel, this),
        )
        // Tapping the in-call banner is forwarded to the view model, which decides where to
        // navigate.
        binding.callStateView.setOnClickListener { viewModel.onCallInProgressClicked() }
        // The content is drawn edge to edge behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        congratsDelegate?.dialog?.dismiss()
        super.onDestroy()
        // Cleared after super, so the ad objects are released along with the activity.
        topUpAd = null
        checkInAd = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Logs the action, or an empty string when there is none, before handing the intent to the
        // view model.
        Timber.i(intent.action.orEmpty())
        viewModel.handleIntent(intent)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Shows the toast only for request code 101 when the first result is denied; an empty
        // result array, as on a cancelled request, shows nothing.
        if (requestCode == 101 &&
            grantResults.isNotEmpty() &&
            grantResults[0] != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(this, getText(R.string.message_app_need_phone_access), Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Also marks later starts, so each return from onStop calls onForeground.
        if (!isFirstStart) viewModel.onForeground()
        isFirstStart = false
    }

    override fun onStop() {
        // Runs before super.onStop, while the activity is still stopping.
        viewModel.onBackground()
        super.onStop()
    }

    /**
     * Up navigation is routed through the back dispatcher, so it follows the same path as a system
     * back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return false
    }

    /**
     * Each visible child of the NavHostFragment that implements Stoppable gets stop(), and all of
     * them are stopped, not just the first. If at least one was stopped, the back press is
     * consumed; otherwise it goes to the dispatcher.
     */
    override fun onBackPressed() {
        var handled = false
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is NavHostFragment) {
                val fragments = fragment.childFragmentManager.fragments
                fragments.forEach {
                    if (it is Stoppable && it.isVisible) {
                        it.stop()
                        handled = true
                    }
                }
            }
        }
        if (!handled) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Only CheckIn does anything: each visible UiCallbacks fragment inside an added
     * NavHostFragment hides its view. TopUp is ignored.
     */
    fun refreshCheckInFragments(type: AdMobType) {
        when (type) {
            CheckIn -> {
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment is NavHostFragment) {
                        if (fragment.isAdded) {
                            val fragments = fragment.childFragmentManager.fragments
                            fragments.forEach {
                                if (it is UiCallbacks && it.isVisible) {
                                    it.hideView()
                                }
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Uses the same traversal as refreshCheckInFragments, but shows errorMessage instead. For
     * TopUp the message is dropped here, so a TopUp load failure reaches no fragment.
     */
    fun notifyCheckInAdError(
        type: AdMobType,
        errorMessage: String,
    ) {
        when (type) {
            CheckIn -> {
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment is NavHostFragment) {
                        if (fragment.isAdded) {
                            val fragments = fragment.childFragmentManager.fragments
                            fragments.forEach {
                                if (it is UiCallbacks && it.isVisible) {
                                    it.showText(errorMessage)
                                }
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * TopUp shows the prebuilt congratulations dialog. CheckIn resets every visible UiCallbacks
     * child; unlike the two methods above, it does not check that the NavHostFragment is added.
     */
    fun showRewardFeedback(type: AdMobType) {
        when (type) {
            TopUp -> {
                congratsDelegate?.dialog?.show()
            }

            CheckIn -> {
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment is NavHostFragment) {
                        val fragments = fragment.childFragmentManager.fragments
                        fragments.forEach {
                            if (it is UiCallbacks && it.isVisible) {
                                it.resetState()
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * A repeat of the current destination id is ignored, so there is no tracking, no history push
     * and no banner refresh. For example, going from A to A does nothing, and going from A to B
     * runs everything below once.
     */
    fun onDestinationChanged(destination: NavDestination) {
        if (currentDestination == null || currentDestination!!.id != destination.id) {
            currentDestination = destination
            Timber.v("[Navigation] destination: $currentDestination")
            navigationTracker.setNavigationDestination(destination)
            // A null label is pushed as the string "null".
            ScreenStack.history.push(currentDestination?.label.toString())
            isOnCallScreen =
                currentDestination?.id == R.id.audio_call_fragment ||
                currentDestination?.id == R.id.videoCallFragment
            updateCallStateView()
            // The first time in this activity instance that any listed destination is reached, the
            // stored count goes up by one, for example from 3 to 4. After that, authCountUpdated
            // keeps it unchanged.
            when (destination.id) {
                R.id.stateSplash,
                R.id.profile,
                R.id.signUp,
                R.id.subscriptionDiscountShortDialog,
                R.id.navigationCall,
                R.id.donate,
                -> {
                    if (!authCountUpdated) {
                        appPrefs.setStartAuthCount(appPrefs.startAuthCount + 1)
                        authCountUpdated = true
                    }
                }
            }
        }
    }

    /**
     * The first call for a type uses the preloaded ad; every later call for that type loads a new
     * ad from the same unit id. For example, the first TopUp shows topUpAd, and the second TopUp
     * triggers RewardedAd.load.
     */
    fun showAdmobAd(type: AdMobType) {
        if (adShownFlags[type] == true) {
            val adUnitId =
                when (type) {
                    TopUp -> getString(R.string.admob_top_up_ad_id)
                    CheckIn -> getString(R.string.admob_check_in_ad_id)
                }
            RewardedAd.load(
                this,
                adUnitId,
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    // The failure goes to notifyCheckInAdError, which only reaches fragments for
                    // CheckIn.
                    override fun onAdFailedToLoad(e: LoadAdError) {
                        Timber.e(e.message)
                        val message = e.message
                        notifyCheckInAdError(type, message)
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        val activity = this@MainActivity
                        // The ad is shown only when a non-null identity arrives; its string form
                        // becomes the server-side verification user id. With a null identity,
                        // nothing is shown and no error is reported.
                        viewModel.fetchIdentity { identity ->
                            identity?.let {
                                ad.serverSideVerificationOptions =
                                    ServerSideVerificationOptions.Builder().setUserId(it.toString())
                                        .build()
                                ad.show(activity, UserRewardListener(activity, type))
                            }
                        }
                        // Set in onAdLoaded itself, separately from the show, which happens in the
                        // fetchIdentity completion.
                        ad.fullScreenContentCallback = AdFullScreenCallback(activity, type)
                    }
                },
            )
        } else {
            // Set before the identity or ad is checked, so even a missing preloaded ad sends the
            // next call down the fresh-load path.
            adShownFlags[type] = true
            val ad =
                when (type) {
                    TopUp -> topUpAd
                    CheckIn -> checkInAd
                }
            viewModel.fetchIdentity(
                completion = { identity ->
                    identity?.let {
                        ad?.serverSideVerificationOptions =
                            ServerSideVerificationOptions.Builder().setUserId(it.toString())
                                .build()
                        val activity = this@MainActivity
                        // Reached only when the identity is non-null; a null identity ends the
                        // call silently.
                        if (ad == null) {
                            notifyCheckInAdError(
                                type,
                                "Ad is null or empty",
                            )
                        } else {
                            // This path uses RewardEarnedListener and assigns no
                            // fullScreenContentCallback, unlike the reload path, which uses
                            // UserRewardListener and AdFullScreenCallback.
                            ad.show(activity, RewardEarnedListener(activity, type))
                        }
                    }
                },
            )
        }
    }

    private fun updateCallStateView() {
        // The banner shows only when the call is connected and no call screen is showing. For
        // example, connected on the profile screen shows it, while connected on
        // audio_call_fragment hides it.
        val isCallStateEnabled = callState?.connected == true && isOnCallScreen == false
        binding.callStateView.isVisible = isCallStateEnabled
        // The label is updated even while the banner is hidden. formatElapsedTime treats the value
        // as seconds, so a time of 75 reads as 01:15.
        callState?.let { state ->
            binding.labelText.text =
                getString(
                    R.string.message_call_in_progress,
                    DateUtils.formatElapsedTime(state.time.toLong()),
                )
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
