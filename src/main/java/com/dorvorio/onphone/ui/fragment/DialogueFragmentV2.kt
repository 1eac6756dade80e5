/*
 * Shows the dialogue screen as Compose content inside a fragment and turns the view model's
 * one-off UI events into navigation, dialogs, sharing and review prompts. The view model is built
 * from the navigation arguments, while the repository, analytics tracker and top-up dialog handler
 * come from Koin and the review view model is shared with the activity. In onViewCreated the
 * triple and event flows are collected on the view lifecycle scope, then observeViewModel is
 * called and a CallViewDelegate starts observing the same view model. Back presses, dismiss
 * requests and NavigateBackEvent all pop the back stack to the contacts screen once the fragment
 * is resumed.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.AppNavigation
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.databinding.ItemTitleBinding
import com.dorvorio.onphone.databinding.TextTripleBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.activity.BackNavigationListener
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.delegate.CallViewDelegate
import com.dorvorio.onphone.ui.delegate.CantVoiceDialogClickListener
import com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.domain.DialogHandler
import com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation.TopUpBalanceType
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.screen.dialogue.DialogueScreen
import com.dorvorio.onphone.ui.utils.LocalAnalytics
import com.dorvorio.onphone.utils.extensions.collectFlow
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateTo
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import com.dorvorio.onphone.viewmodel.SharedGoogleReviewViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class DialogueFragmentV2 : BaseFragment(), BackNavigationListener {
    /**
     * Inflated on first use only, so the same view and click listener are reused each time the
     * message-too-long dialog is shown.
     */
    private val messageTooLongBinding by lazy {
        ItemTitleBinding.inflate(layoutInflater).apply {
            titleText.setOnClickListener(CantVoiceDialogClickListener(this@DialogueFragmentV2, 2))
        }
    }

    /**
     * Built lazily with requireContext, so it must first be touched while the fragment is
     * attached; later shows reuse the same dialog instance.
     */
    internal val messageTooLongDialog by lazy {
        AlertDialog.Builder(requireContext()).setView(messageTooLongBinding.root).create()
    }

    /**
     * Same lazy pattern as the message-too-long pair: one binding and one dialog for oversized
     * files, created on the first FileTooLargeEvent.
     */
    private val fileTooBigBinding by lazy {
        TextTripleBinding.inflate(layoutInflater).apply {
            firstText.setOnClickListener(FileTooBigClickListener(this@DialogueFragmentV2, 3))
        }
    }

    internal val fileTooBigDialog by lazy {
        AlertDialog.Builder(requireContext()).setView(fileTooBigBinding.root).create()
    }
    /**
     * Holds the isShown flag that guards the top-up dialog below; this fragment sets it to true
     * but never clears it.
     */
    private val topUpState by inject<DialogHandler>()
    /**
     * Scoped to the activity, so showGoogleReview reaches the instance that the activity and its
     * other fragments share.
     */
    private val sharedGoogleReviewViewModel by activityViewModels<SharedGoogleReviewViewModel>()

    private val navArgs: DialogueFragmentArgs by navArgs()
    private val appRepository: AppRepository by inject()
    private val analyticTracker by inject<AnalyticTracker>()

    /**
     * numberId and withNumber from the navigation arguments become the Koin constructor parameters
     * of the view model.
     */
    private val dialogueViewModel: DialogueViewModelV2 by viewModel {
        parametersOf(navArgs.numberId, navArgs.withNumber)
    }

    /**
     * System back does not simply pop this fragment; it returns to the contacts screen and removes
     * every destination above it.
     */
    override fun onBackNavigationRequested() {
        navigateBackToContacts()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is a Compose host; LocalAnalytics is provided here so composables inside
        // DialogueScreen can read the injected tracker without it being passed as a parameter.
        return content {
            OnPhoneTheme(false, false) {
                CompositionLocalProvider(LocalAnalytics provides analyticTracker) {
                    DialogueScreen(viewModel = dialogueViewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // TripleCollector discards every value, so this collection only keeps tripleFlow running
        // and nothing in the fragment reacts to it.
        dialogueViewModel.tripleFlow.collectFlow(viewLifecycleOwner.lifecycleScope, TripleCollector)
        // Object events are matched by equality and data-carrying events by type; at most one
        // branch runs per event, and an event that matches none is ignored.
        dialogueViewModel.uiEvents.collectFlow(viewLifecycleOwner.lifecycleScope) { event ->
            if (event == DialogueViewModelV2.UiEvent.NotEnoughMoneyEvent || event == DialogueViewModelV2.UiEvent.TopUpClicked) {
                // The top-up dialog is opened only while it is not already shown
                if (!topUpState.isShown) {
                    // The flag is set before navigating, so further NotEnoughMoney or
                    // TopUpClicked events are ignored while it stays true and no second top-up
                    // dialog is stacked.
                    topUpState.isShown = true
                    navController().navigateTo(
                        R.id.new_top_up_dialog,
                        bundleOf("isDialog" to true, "type" to TopUpBalanceType.SMS)
                    )
                }
            } else if (event is DialogueViewModelV2.UiEvent.FileTooLargeEvent) {
                fileTooBigDialog.show()
            } else if (event is DialogueViewModelV2.UiEvent.MessageTooLongEvent) {
                messageTooLongDialog.show()
            } else if (event == DialogueViewModelV2.UiEvent.ReviewCounterEvent) {
                sharedGoogleReviewViewModel.showGoogleReview()
            } else if (event == DialogueViewModelV2.UiEvent.NavigateBackEvent) {
                navigateBackToContacts()
            } else if (event is DialogueViewModelV2.UiEvent.ShowToast) {
                // The debug toggle picks between the two versions' routes; both open a new contact
                // with the number.
                if (appRepository.settings.isToggleEnabled()) {
                    navController().navigateTo(
                        AppNavigation.ContactNavActions.addToContactDirections(
                            phoneNumber = event.message
                        )
                    )
                } else {
                    navController().navigateTo(
                        AppNavigation.ContactNavActions.addToContactDirections(
                            phoneNumber = event.message
                        )
                    )
                }
            } else if (event is DialogueViewModelV2.UiEvent.Share) {
                // Any exception thrown while starting the share, including requireActivity failing
                // after detach, goes to showError instead of escaping the collector.
                runCatching { requireActivity().shareText(event.text) }.onFailure(::showError)
            } else if (event is DialogueViewModelV2.UiEvent.ShowContact) {
                // isUnknown is the inverse of fromApp, so a contact with fromApp false opens the
                // details screen as unknown.
                navController().navigateTo(
                    AppNavigation.actionContactDetails(
                        isUnknown = event.contact.fromApp.not(),
                        contact = event.contact
                    )
                )
            } else if (event == DialogueViewModelV2.UiEvent.SubscriptionRequired) {
                // Opens the top-up destination as a dialog; unlike the NotEnoughMoney and
                // TopUpClicked path, it does not check or set topUpState.isShown.
                findNavController().navigateTo(
                    AppNavigation.topUpDirections(
                        isDialog = true
                    )
                )
            }
        }

        dialogueViewModel.observeViewModel()

        // The delegate works on the already created Compose view and the fragment's nav
        // controller, and is given viewLifecycleOwner rather than the fragment itself as the
        // lifecycle to observe with.
        val delegate =
            CallViewDelegate(view, requireContext(), layoutInflater, navController())
        delegate.observeState(viewLifecycleOwner, dialogueViewModel)
    }

    /**
     * Dismissing leaves the dialogue the same way as back navigation.
     */
    override fun onDismissRequested() {
        navigateBackToContacts()
    }

    /**
     * A stateless singleton, so one instance serves every collection.
     */
    object TripleCollector : FlowCollector<Triple<*, *, *>> {
        // Emitted values are ignored
        override suspend fun emit(value: Triple<*, *, *>) {

        }
    }

    /**
     * popBackStack with inclusive false keeps contactsFragment on the stack and removes only the
     * destinations above it; if contactsFragment is not on the stack, it returns false and nothing
     * is popped.
     */
    private fun navigateBackToContacts() {
        try {
            lifecycleScope.launch {
                // The pop waits until the fragment is resumed, so a request made while it is
                // paused or stopped runs only after it returns to the foreground; popping destroys
                // the fragment and cancels lifecycleScope, which ends the repeat.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    findNavController().popBackStack(R.id.contactsFragment, false)
                }
            }
        } catch (ignore: kotlin.IllegalStateException) {
            Timber.e(ignore)
        }
    }
}
