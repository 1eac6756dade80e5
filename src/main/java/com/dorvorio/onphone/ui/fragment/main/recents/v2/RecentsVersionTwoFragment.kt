/*
 * Hosts the recents screen as a Compose RecentsScreen, fed by flows from two view models: the
 * recents view model, and a dialogues view model built with the recents view model as its
 * parameter. One-off events from the recents view model are turned into navigation, file or text
 * sharing, or a congratulation dialog, while dialogues effects go to DialoguesCollector. Purchases
 * are fetched from the billing repository, and subscription purchases are forwarded to the recents
 * view model. Audio playback in the recents view model is torn down on every stop, and the view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import com.dorvorio.onphone.AppNavigation.BuyNumberDirections
import com.dorvorio.onphone.AppNavigation.ContactNavActions
import com.dorvorio.onphone.AppNavigation.RequestDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.ContactDialogBinding
import com.dorvorio.onphone.databinding.FragmentRecentsVersionTwoBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.delegate.CallViewDelegate
import com.dorvorio.onphone.ui.delegate.NewNumberCongratsShareDelegate
import com.dorvorio.onphone.ui.delegate.NumberCongratsConfiguration
import com.dorvorio.onphone.ui.delegate.Option
import com.dorvorio.onphone.ui.delegate.OptionNotAvailableDelegate
import com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.domain.DialogHandler
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.navigateTo
import com.dorvorio.onphone.utils.extensions.shareFile
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import com.dorvorio.onphone.utils.extensions.formatPhoneNumber
import com.dorvorio.onphone.utils.extensions.normalizeNumber
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Both view models are scoped to this fragment by Koin, and the dialogues one depends on the
 * recents one, so they always share the same recents instance.
 */
class RecentsVersionTwoFragment : BaseFragment() {

    private val openDialogHandler by inject<DialogHandler>()

    private val appRepository by inject<AppRepository>()

    private val purchaseRepository by inject<BillingRepository>()

    private val analyticTracker by inject<AnalyticTracker>()

    private val viewModelDelegate by viewModel<RecentsVersionTwoViewModel>()

    /**
     * The recents view model is passed as a construction parameter, so it is resolved first the
     * first time this property is read.
     */
    private val dialoguesViewModelDelegate by viewModel<DialoguesViewModelV2> {
        parametersOf(getViewModel())
    }

    /**
     * Assigned in onViewCreated before the dialogues effects start being collected, because
     * DialoguesCollector reads it when an SMS effect arrives.
     */
    lateinit var optionNotAvailableDelegate: OptionNotAvailableDelegate
    /**
     * Non-null only while a view exists; it is set in onCreateView and cleared in onDestroyView.
     */
    var binding: FragmentRecentsVersionTwoBinding? = null

    private var phoneNumber: String = ""

    /**
     * Activity result launchers must be registered before the fragment is created, hence a field
     * initializer; a denied permission shows cantVoiceDialog.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) cantVoiceDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved state is null only on a fresh creation, so the start-up tab is chosen once and
        // not reset after rotation or state restore.
        if (savedInstanceState == null) getViewModel().selectStartUpTab()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentBinding = FragmentRecentsVersionTwoBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding before super lets the destroyed view hierarchy be collected while
        // the fragment itself lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onStop() {
        // On every stop, the playback job is cancelled, the media player is released, and
        // playingState is cleared, so the screen shows nothing playing when it returns.
        with(getViewModel()) {
            playbackJob?.cancel()
            playbackJob = null

            mediaPlayer?.release()
            mediaPlayer = null
            playingState.value = null
        }

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The holder receives this fragment, and UI actions from the screen go to
        // dialoguesViewModelDelegate.onEvent.
        binding?.composeView?.setContent {
            OnPhoneTheme {
                RecentsScreen(
                    pagingData = getViewModel().calls,
                    searchQueryFlow = getViewModel().searchQueryState,
                    dialoguesPagingData = dialoguesViewModelDelegate.dialoguesPagingData,
                    uiState = getViewModel().uiStateFlow,
                    dialoguesUiStateFlow = dialoguesViewModelDelegate.uiState,
                    callStateFlow = getViewModel().callStateFlow,
                    onEvent = dialoguesViewModelDelegate::onEvent,
                    holder = RecentsScreenHolder(this@RecentsVersionTwoFragment)
                )
            }
        }

        // The collection runs in the view lifecycle scope, so events are handled only while the
        // view exists.
        getViewModel().events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                RecentsVersionTwoViewModel.UiEvent.ToNumberSelection -> {
                    // Takes the first emission of the user's numbers from cache only; for example,
                    // zero cached numbers leads to the buy-number graph, and one or more lead to
                    // the my-numbers container.
                    if (getViewModel().userNumbers.execute(fromCacheOnly = true).first().isNotEmpty()) navController().navigateTo(
                        R.id.action_recentsVersionTwoFragment_to_myNumbersContainerFragment,
                        null
                    )
                    else navController().navigateSafely(
                        ActionOnlyNavDirections(
                            actionId = R.id.action_recentsVersionTwoFragment_to_buy_number_nav_graph
                        )
                    )
                }

                is RecentsVersionTwoViewModel.UiEvent.ShareFile -> {
                    // A content Uri from the activity's FileProvider authority is shared instead
                    // of a raw file path, which other apps cannot be given directly.
                    val uri = FileProvider.getUriForFile(
                        requireContext(),
                        requireActivity().fileProviderAuthority(),
                        event.file
                    )
                    this@RecentsVersionTwoFragment.shareFile(uri)
                }

                is RecentsVersionTwoViewModel.UiEvent.ToSendSms -> {
                    val args =
                        ContactNavActions.sendSmsDirections(
                            contactId = event.numberId,
                            number = event.number
                        )
                    navController().navigateSafely(args)
                }

                is RecentsVersionTwoViewModel.UiEvent.AddToContact -> {
                    val direction = ContactNavActions.addToContactDirections(
                        phoneNumber = event.withNumber
                    )
                    navController().navigateSafely(direction)
                }

                is RecentsVersionTwoViewModel.UiEvent.OnCloseNativeAdsClick -> navController().navigateSafely(
                    ContactNavActions.closeNativeAdsDirections(fromNativeAds = true)
                )

                RecentsVersionTwoViewModel.UiEvent.OnCallFabClick -> navController().navigateSafely(
                    ActionOnlyNavDirections(R.id.action_recentsVersionTwoFragment_to_dialerFragment)
                )

                RecentsVersionTwoViewModel.UiEvent.OnGetNewNumberClick -> navController().navigateTo(
                    R.id.action_recentsVersionTwoFragment_to_getNewNumberFragment,
                    null
                )

                RecentsVersionTwoViewModel.UiEvent.OnContactsClick -> {
                    navController().navigateSafely(RequestDirections(isFromCall = false))
                }

                is RecentsVersionTwoViewModel.UiEvent.CongratsSubscriptionNumber -> {
                    // Normalizes the number and adds a leading plus only when it is missing; for
                    // example, "123" becomes "+123", and "+123" stays unchanged.
                    val number = event.number.normalizeNumber()
                    val phoneNumber = if (number.startsWith("+")) number else "+$number"
                    val delegate = NewNumberCongratsShareDelegate(layoutInflater)
                    // Without an attached context the dialog is never set up, so nothing is shown
                    // for this event.
                    context?.let {
                        delegate.setUpDialog(
                            context = it,
                            configuration = NumberCongratsConfiguration(
                                number = phoneNumber,
                                shareAction = {
                                    analyticTracker.log(
                                        ShareNumberClicked.also { event ->
                                            event.place = Place.NumberPurchaseSuccessPopup
                                        }
                                    )
                                    val text = getString(
                                        R.string.msg_share_number,
                                        phoneNumber.formatPhoneNumber(),
                                        "https://app.example"
                                    )

                                    requireActivity().shareText(text = text)
                                }
                            )
                        )
                        delegate.showDialog(true)
                    }

                    // The safe call covers the case where the dialog was never created because no
                    // context was available.
                    delegate.dialog?.setCancelable(true)
                }

                is RecentsVersionTwoViewModel.UiEvent.GetNumber -> {
                    val authInfo = event.authInfo
                    // Copies every field of the event's auth info into the buy-number arguments,
                    // and the builder supplies defaults for anything else.
                    val args = buildBuyNumberArgumentsWithDefaults(
                        isVip = authInfo.isVip,
                        countryCode = authInfo.countryCode,
                        number = authInfo.number,
                        numberType = authInfo.numberType,
                        provider = authInfo.provider,
                        regulations = authInfo.regulations,
                        addressRequirements = authInfo.addressRequirements,
                        countryNumberTypes = authInfo.countryNumberTypes,
                        isRegulated = authInfo.isRegulated,
                        isBundleRequired = authInfo.isBundleRequired,
                        tariffs = authInfo.tariffs
                    )
                    navController().navigateSafely(BuyNumberDirections(args))
                }
            }

        }
        // This delegate shows call UI driven by the recents view model; a second one below does
        // the same for the dialogues view model on the same root view.
        val callDelegate = CallViewDelegate(
            rootView = view,
            context = requireContext(),
            inflater = layoutInflater,
            navigator = navController()
        )
        callDelegate.observeState(viewLifecycleOwner, getViewModel())
        observeViewModel(getViewModel())
        // Inside this block, this refers to the dialogues view model, so observeViewModel and
        // observeState receive it rather than the recents one.
        dialoguesViewModelDelegate.apply {
            optionNotAvailableDelegate = OptionNotAvailableDelegate(
                context = requireContext(),
                layoutInflater = layoutInflater,
                option = Option.SMS
            )
            observeViewModel(this)
            val inCallDelegate = CallViewDelegate(
                rootView = view,
                context = requireContext(),
                inflater = layoutInflater,
                navigator = navController()
            )
            inCallDelegate.observeState(viewLifecycleOwner, this)
            // Collection starts only after optionNotAvailableDelegate has been assigned above, so
            // DialoguesCollector never reads it uninitialized.
            effects.collectIn(viewLifecycleOwner.lifecycleScope, DialoguesCollector())
        }
        // Uses the fragment lifecycle scope rather than the view's; the block runs while the
        // fragment is at least CREATED and is cancelled when it falls below that state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                purchaseRepository.fetchPurchases()
            }
        }
        // Subscriptions are forwarded to the recents view model for as long as
        // the view exists.
        purchaseRepository.subsPurchases.collectIn(viewLifecycleOwner.lifecycleScope) { subscriptions ->
            getViewModel().setSubscriptions(subscriptions)
        }
    }

    /**
     * Inflated lazily on first use; the confirm button resolves cantVoiceDialog only when clicked,
     * so the two lazy values do not initialize each other in a loop.
     */
    private val cantVoiceDialogBinding by lazy {
        ContactDialogBinding.inflate(layoutInflater).apply {
            confirmButton.setOnClickListener {
                cantVoiceDialog.dismiss()
            }
        }
    }

    /**
     * First access calls requireContext, so it must happen while the fragment is attached, as it
     * does in the permission callback.
     */
    private val cantVoiceDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext()).setView(cantVoiceDialogBinding.root).create()
    }

    // Handles the one-off effects of the dialogues view model.
    internal inner class DialoguesCollector : FlowCollector<DialoguesViewModelV2.NavigationEffect> {
        override suspend fun emit(value: DialoguesViewModelV2.NavigationEffect) {
            // Only this effect is handled. All other effects are ignored.
            if (value is DialoguesViewModelV2.NavigationEffect.SmsNotAvailable) {
                // The dialog belongs to the SMS-option delegate that is created in onViewCreated.
                optionNotAvailableDelegate.dialog.show()
            }
        }
    }

    /**
     * Returns the same instance as the viewModel property below, and every use in this fragment
     * goes through it.
     */
    fun getViewModel(): RecentsVersionTwoViewModel = viewModelDelegate

    /**
     * Without the JvmName, the property getter would compile to getViewModel() and clash on the
     * JVM with the function above.
     */
    @get:JvmName("recentsViewModel")
    val viewModel: RecentsVersionTwoViewModel get() = viewModelDelegate
}
