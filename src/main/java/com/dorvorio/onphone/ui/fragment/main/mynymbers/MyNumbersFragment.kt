/*
 * Shows the user's phone numbers in a list and turns view-model events into dialogs, clipboard
 * copies, shares and navigation. The view model is bound into the layout, and its LiveData and
 * flows are observed with the view lifecycle, so updates stop when the view is destroyed. List
 * data goes through submitList on the adapter. NavigationEvent values from localNumbersFlow open
 * bottom-sheet option dialogs whose choices call back into the view model. Billing purchases and
 * subscriptions are refreshed and collected while the screen exists.
 */
package com.dorvorio.onphone.ui.fragment.main.mynymbers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.NavGraphDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.MyNumbersLayoutBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ScreenShown
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.domain.model.GetNumberOnceConfig
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.delegate.NumberOccupatedDelegate
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.dialog.NumberPurchaseSuccessDialog
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.main.mynymbers.adapter.MyNumbersAdapter
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.formatPhoneNumber
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateByDirections
import com.dorvorio.onphone.utils.extensions.navigateTo
import com.dorvorio.onphone.utils.extensions.setDebouncedClickListener
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel
import com.tomergoldst.tooltips.d
import com.tomergoldst.tooltips.i
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MyNumbersFragment : BaseFragment() {

    private val viewModel: MyNumbersViewModel by viewModel()
    private val analyticTracker: AnalyticTracker by inject()
    private val purchaseRepository: BillingRepository by inject()

    private var binding: MyNumbersLayoutBinding? = null
    /**
     * Created once per fragment instance, so it outlives each view and is detached in
     * onDestroyView.
     */
    private val adapter = MyNumbersAdapter()

    /**
     * Rebuilt on every onViewCreated, and null before the first one, so showOccupiedDialog does
     * nothing until a view exists.
     */
    var occupiedDelegate: NumberOccupatedDelegate? = null

    private val tooltipManager = i()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: MyNumbersLayoutBinding =
            DataBindingUtil.inflate(inflater, R.layout.my_numbers_layout, container, false)
        this.binding = binding
        binding.viewModel = viewModel
        // Using the view lifecycle rather than the fragment's lets data-bound expressions update
        // only while this view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so detaching it keeps the old RecyclerView from staying
        // reachable after the view is destroyed. The binding is nulled because the fragment can
        // stay alive, for example on the back stack, without a view.
        binding?.list?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticTracker.log(ScreenShown("my_numbers_screen_shown"))
        occupiedDelegate =
            NumberOccupatedDelegate(requireContext(), layoutInflater, ::onNumberOccupiedAction)

        // Resets the shared repository's number setting to a fresh default each time the view is
        // created.
        viewModel.numbersRepository.number = GetNumberOnceConfig()

        initAds(viewModel)

        lifecycleScope.launch {
            // Runs on the fragment's lifecycle, not the view's, and the block starts again
            // whenever the fragment comes back to CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) { purchaseRepository.refreshPurchases() }
        }
        purchaseRepository.getSubscriptions().collectIn(viewLifecycleOwner.lifecycleScope) { }
        purchaseRepository.purchasesFlow()
            .collectIn(viewLifecycleOwner.lifecycleScope) {

            }

        binding?.let {
            context?.let { context ->
                it.addButton.setDebouncedClickListener(3000L) {
                    navController().navigateTo(R.id.action_to_number_options, null)
                }
                it.newNumber.setDebouncedClickListener(3000L) {
                    val text =
                        d.a(
                            context,
                            it.newNumber,
                            it.root as ViewGroup,
                            getString(R.string.newNumber_tooltip),
                            3
                        )
                    text.h = context.getColor(R.color.blue_navigation_color)
                    text.j = R.style.ToolTip
                    val toolTip = d(text)
                    tooltipManager.c(toolTip)
                    // The call inside is run 4000 ms after the tap, through the button's message
                    // queue.
                    it.newNumber.postDelayed({
                        tooltipManager.a()
                    }, 4000)
                }
            }
            with(it.list) {
                // Turning off item animations means submitList changes show up immediately,
                // without change animations.
                itemAnimator = null
                adapter = this@MyNumbersFragment.adapter
                val topScrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The loader is hidden whenever row 0 is not fully visible. For example,
                        // after a scroll that leaves row 3 as the first complete row, the index is
                        // 3, not 0, so the view is gone. The cast throws if the list's layout
                        // manager is not a LinearLayoutManager.
                        it.emptyView.progressLoading.isGone =
                            (recyclerView.layoutManager as LinearLayoutManager)
                                .findFirstCompletelyVisibleItemPosition() != 0

                    }
                }
                addOnScrollListener(topScrollListener)
            }
            it.syncButton.setOnClickListener { _ ->
                it.viewModel?.refreshData()
            }
        }

        viewModel.progressLiveData.observe(viewLifecycleOwner) { showProgress: Boolean ->
            binding?.emptyView?.progressLoading?.isVisible = showProgress
        }
        viewModel.screenNavigation.observe(viewLifecycleOwner) { list ->
            Timber.a("TEST_LOGIC On data set via adapter: ${System.currentTimeMillis() / 1000}")
            // Each emitted list replaces the adapter's contents through submitList.
            adapter.submitList(list)
        }
        viewModel.adapterData.collectIn(viewLifecycleOwner.lifecycleScope) {

        }
        viewModel.localNumbersFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is MyNumbersViewModel.NavigationEvent.ShowNumberOptions -> {
                    val copyOption = BottomSheetOptionsDialog.Option(getString(R.string.copy_number))
                    val extendOption = BottomSheetOptionsDialog.Option(getString(R.string.extend_number))
                    val newNumberOption = BottomSheetOptionsDialog.Option(getString(R.string.get_new_number))
                    // Options are matched by their index in this list, so copy is 0, extend is 1
                    // and new number is 2, whatever position the dialog reports.
                    val options = arrayListOf(copyOption, extendOption, newNumberOption)
                    val dialog = BottomSheetOptionsDialog(options)
                    // The dialog is dismissed before the chosen action runs, for every option.
                    dialog.onOptionClick = { index: Int ->
                        dialog.dismiss()
                        if (index == options.indexOf(copyOption)) {
                            // If the dialog has no context by now, nothing is copied.
                            dialog.context?.let { context ->
                                val clipboard =
                                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(
                                    ClipData.newPlainText(
                                        context.getString(R.string.phone_number),
                                        event.phoneNumber.number
                                    )
                                )
                            }
                        } else if (index == options.indexOf(extendOption)) {
                            viewModel.extendNumber(event.phoneNumber)
                        } else if (index == options.indexOf(newNumberOption)) {
                            viewModel.getNewNumber()
                        }
                    }
                    dialog.show(childFragmentManager, null)
                }
                is MyNumbersViewModel.NavigationEvent.ShowLocalNumberOptions -> {
                    val activateOption = BottomSheetOptionsDialog.Option(getString(R.string.activate_number))
                    val deleteOption = BottomSheetOptionsDialog.Option(getString(R.string.delete_number))
                    val options = listOf(activateOption, deleteOption)
                    val dialog = BottomSheetOptionsDialog(options)
                    dialog.onOptionClick = { index: Int ->
                        dialog.dismiss()
                        if (index == options.indexOf(activateOption)) {
                            viewModel.activateNumber(event.number)
                        } else if (index == options.indexOf(deleteOption)) {
                            viewModel.deleteNumber(event.number)
                        }
                    }
                    dialog.show(childFragmentManager, null)
                }
                is MyNumbersViewModel.NavigationEvent.NumberPurchased -> {
                    NumberPurchaseSuccessDialog(event.number) {
                        val clicked = ShareNumberClicked
                        // ShareNumberClicked is an object, so setting place changes the one shared
                        // instance, and that value is also carried by any later logging of it.
                        clicked.place = Place.NumberPurchaseSuccessPopup
                        analyticTracker.log(clicked)
                        // The share text fills the string resource with the formatted number and a
                        // fixed link.
                        val string = getString(
                            R.string.share_number_text,
                            event.number.formatPhoneNumber(),
                            "https://app.example"
                        )
                        shareText(string)
                    }.show(childFragmentManager, null)
                }
                is MyNumbersViewModel.NavigationEvent.OpenNumber -> {
                    navController().navigateByDirections(
                        NavGraphDirections.actionToNumberDetails(event.number)
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Passed to the delegate as its callback, so any action taken in the occupied-number dialog
     * reaches the view model.
     */
    private fun onNumberOccupiedAction() {
        viewModel.onNumberOccupied()
    }

    /**
     * Does nothing if the delegate or its dialog is null.
     */
    override fun showOccupiedDialog() {
        occupiedDelegate?.dialog?.show()
    }

}
