/*
 * Shows the user's phone numbers and pending number requests in one list, and ties that list to
 * the view model, the billing repository and a few click handlers. Rows come from the view model's
 * numberItems, are turned into list items by toListItem and bound to numbersList, while loading,
 * empty-state and event streams drive the progress bar, visibility and navigation through
 * collectors. The binding exists only between onCreateView and onDestroyView, so every later
 * callback reaches it through a safe call. Purchase fetching and the subscriptional-number load
 * run on the fragment's own lifecycle, while the collectors run on the view's lifecycle and stop
 * when the view is destroyed.
 */
package com.dorvorio.onphone.ui.fragment.main

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.MyNumbersBinding
import com.dorvorio.onphone.domain.analytic.event.ScreenShown
import com.dorvorio.onphone.domain.model.GetNumberOnceConfig
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.delegate.NumberOccupatedDelegate
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.ui.list.item.MyNumberItem
import com.dorvorio.onphone.ui.list.item.UserNumberItem
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel
import com.xwray.groupie.Item
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyNumbersFragment : BaseFragment() {

    val viewModel: MyNumbersViewModel by viewModel()
    val analyticTracker: AnalyticTracker by inject()
    val billingRepository: BillingRepository by inject()

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so listeners and observers that fire
     * after the view is gone find null and do nothing.
     */
    var binding: MyNumbersBinding? = null
    /**
     * Belongs to the fragment instance rather than its view, so it outlives a view being
     * recreated.
     */
    val tooltipManager = ToolTipsManager()

    /**
     * Built in onViewCreated; until then onIdle finds null and shows nothing.
     */
    var occupiedDelegate: NumberOccupatedDelegate? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned root to container itself.
        binding = DataBindingUtil.inflate<MyNumbersBinding>(inflater, R.layout.fragment_my_numbers, container, false)
            .apply {
                setViewModel(this@MyNumbersFragment.viewModel)
                // The view lifecycle, not the fragment's, so LiveData in the layout stops updating
                // once the view is destroyed.
                lifecycleOwner = this@MyNumbersFragment.viewLifecycleOwner
            }
        // binding was assigned just above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding reference is dropped.
        binding?.numbersList?.adapter = null
        binding = null
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticTracker.log(ScreenShown("my_numbers_screen_shown"))

        // The delegate is handed onNumberOccupiedAction as its callback, which forwards the action
        // to the view model.
        occupiedDelegate = NumberOccupatedDelegate(requireContext(), layoutInflater, ::onNumberOccupiedAction)

        // Reset the one-time number request config to its defaults
        viewModel.numbersRepository.numberOnceConfig = GetNumberOnceConfig()
        observeViewModel(model = viewModel)
        // Runs on the fragment's lifecycle, not the view's, so fetchPurchases starts again each
        // time the fragment comes back up to CREATED and is cancelled when it falls below it.
        lifecycleScope.launch {
            this@MyNumbersFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                billingRepository.fetchPurchases()
            }
        }
        // Subscription and in-app purchase streams are collected in the view's scope, so both stop
        // at onDestroyView; each collector receives this fragment.
        collectIn(
            billingRepository.subsPurchases,
            viewLifecycleOwner.lifecycleScope,
            UnacknowledgedSubscriptionCollector<Any>(this@MyNumbersFragment)
        )
        collectIn(
            billingRepository.inAppPurchases,
            viewLifecycleOwner.lifecycleScope,
            PurchasedProductCollector<Any>(this@MyNumbersFragment)
        )
        binding?.apply {
            // Skipped entirely while the fragment has no context.
            context?.let { context ->
                container.setTimeoutClickListener(TimeUnit.SECONDS.toMillis(3)) {
                    navController().navigateSafely(R.id.action_get_number)
                }
                closeIcon.setTimeoutClickListener(TimeUnit.SECONDS.toMillis(3)) {
                    // The tooltip is anchored to closeIcon and drawn inside the layout root, which
                    // this cast requires to be a ViewGroup.
                    val tooltip = ToolTip.Builder(
                        context,
                        closeIcon,
                        root as ViewGroup,
                        getString(R.string.drag_to_refresh),
                        3
                    ).setBackgroundColor(context.getColor(R.color.materialGreen))
                        .build()
                    tooltipManager.show(tooltip)
                    // Posted on closeIcon, so the refresh runnable runs 4000 ms later on that
                    // view's thread and keeps a reference to this fragment until it does.
                    closeIcon.postDelayed(MyNumbersRefreshRunnable(this@MyNumbersFragment), 4000)
                }
            }
            // With no item animator, rebinding the list shows no change animations.
            numbersList.itemAnimator = null
            // The assertion holds because this block runs only when binding is non-null; the
            // listener receives the whole binding.
            numbersList.addOnScrollListener(UserNumberRequestScrollListener(binding!!))
            // Tapping the primary button scrolls the list back to its first row.
            primaryButton.setOnClickListener {
                numbersList.smoothScrollToPosition(0)
            }
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { value ->
            binding?.includedLayout?.progressBar?.isVisible = value
        }
        // Every emission maps the whole list through toListItem and rebinds numbersList with the
        // result.
        viewModel.numberItems.observe(viewLifecycleOwner) { list ->
            binding?.numbersList?.bindItems(list.map(::toListItem))
        }

        // The container (the way to a new number) shows beside the user's numbers; the binding
        // shows its empty view while there are none.
        collectIn(
            flow = viewModel.isListEmpty.asFlow().map { !it },
            scope = viewLifecycleOwner.lifecycleScope,
            collector = MyNumbersVisibilityCollector<Any>(this)
        )
        // View model events go to a collector that receives this fragment and acts on each event.
        collectIn(
            flow = viewModel.eventsFlow,
            scope = viewLifecycleOwner.lifecycleScope,
            collector = NavigationEventCollector<Any>(fragment = this)
        )
        // Like fetchPurchases, this call is tied to the fragment's lifecycle, so it runs again
        // whenever the fragment returns to CREATED.
        lifecycleScope.launch {
            this@MyNumbersFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getSubscriptionalNumberLambda()
            }
        }
    }

    override fun onIdle() {
        // Shows the occupied-number dialog only when the delegate exists and has a dialog.
        occupiedDelegate?.dialog?.show()
    }

    /**
     * Passed to the delegate as a function reference, so the delegate reaches the view model only
     * through this method.
     */
    private fun onNumberOccupiedAction() {
        viewModel.onNumberOccupiedAction()
    }

    /**
     * The view model's rows are drawn by the list's own items: a number as UserNumberItem, a
     * purchase request as UserNumberRequestItem, each with the same fields.
     */
    private fun toListItem(item: MyNumberItem): Item<*> = when (item) {
        is MyNumberItem.UserNumberItemNew -> with(item) {
            UserNumberItem(
                itemId, name, isExpired, countryCode, expiresAt, isSubscriptional, number,
                isRecordingEnabled, isAutoRenewalEnabled, isVoiceMailEnabled, isForwardingEnabled,
                forwardingNumber, provider, isSelected, isShowingProvider, canSms, canVoice,
                isAutoReplyToCallsEnabled, isAutoReplyToTextsEnabled, badgeCount,
                onNumberSettingsClickListener, onStatusClickListener, onItemClickListener,
                phoneNumberHelper
            )
        }
        is MyNumberItem.UserNumberRequestItem ->
            UserNumberRequestItem(item.number, item.flagRes, item.state, item.provider, item.authItem)
    }
}
