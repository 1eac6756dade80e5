/*
 * Shows the eSIM plans screen as a Compose list of the view model's plan items, plus a child
 * container holding EsimDataPlanVersionTwoFragment, which is visible only when nothing is loading
 * and there are no items. onCreateView binds the two views by hand. onViewCreated logs the screen,
 * adds the child fragment once, builds the Compose content from view model state and navigation
 * callbacks, and subscribes the events flow and both LiveData sources to updateVisibility. The
 * binding and the delete dialog are shared state cleared in onDestroyView, so later callbacks must
 * check binding before touching views.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.NavGraphDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DialogButtonBinding
import com.dorvorio.onphone.databinding.FragmentEsimVersionTwoBinding
import com.dorvorio.onphone.domain.analytic.event.ScreenShown
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.delegate.SupportNavigation
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.esim.esimdataplanversiontwo.EsimDataPlanVersionTwoFragment
import com.dorvorio.onphone.ui.fragment.main.esim.model.toUiModel
import com.dorvorio.onphone.utils.extensions.FixedPaddingInsetsListener
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.esim.EsimViewModel

class EsimVersionTwoFragment : BaseFragment() {

    private val viewModel: EsimViewModel by viewModel()
    private val analyticTracker: AnalyticTracker by inject()

    /**
     * Non-null only between onCreateView and onDestroyView; updateVisibility returns early outside
     * that window.
     */
    private var binding: FragmentEsimVersionTwoBinding? = null
    /**
     * Holds the most recently created delete dialog, so its button handlers and onDestroyView can
     * dismiss it.
     */
    private var dialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_esim_version_two, container, false)
        // Tracks which lookup is pending so the exception can name the missing view: it starts at
        // the Compose list and switches to the container once the list is found.
        var missingId = R.id.compose_esim_list
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_esim_list)
        if (composeView != null) {
            missingId = R.id.fragment_container_view
            val fragmentContainerView =
                ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container_view)
            if (fragmentContainerView != null) {
                // The layout root must be a FrameLayout, or this cast throws ClassCastException.
                val root = view as FrameLayout
                binding = FragmentEsimVersionTwoBinding(root, composeView, fragmentContainerView)
                return root
            }
        }
        // Reached when either lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so the fragment keeps no destroyed views; the dialog is dismissed
        // and its reference dropped as well.
        binding = null
        dialog?.dismiss()
        dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on every view creation, so it fires again when the view is recreated.
        analyticTracker.log(ScreenShown("esim_data_plan_screen_shown"))

        observeViewModel(viewModel)

        // On recreation the child fragment manager restores the child on its own. Adding it again
        // here would stack a second instance.
        if (savedInstanceState == null) {
            childFragmentManager.apply {
                // Also guards the case where the view is rebuilt without saved state while the
                // child fragment still exists.
                if (findFragmentById(R.id.fragment_container_view) == null) {
                    // commitNow runs the replace at once, so the child is attached before the rest
                    // of onViewCreated runs. It is not added to the back stack.
                    commitNow {
                        replace(
                            R.id.fragment_container_view, EsimDataPlanVersionTwoFragment().apply {
                            arguments = Bundle().apply {
                                // Forwards this fragment's flag to the child. If the arguments are
                                // null or lack the key, the child gets false.
                                putBoolean(
                                    BUNDLE_IS_SHOULD_BE_NOT_FULL_SCREEN_KEY,
                                    this@EsimVersionTwoFragment.arguments?.getBoolean(
                                        BUNDLE_IS_SHOULD_BE_NOT_FULL_SCREEN_KEY,
                                        false
                                    ) ?: false
                                )
                            }
                        })
                    }
                }
            }
        }

        binding?.composeEsimList?.apply {
            // Dispose the composition together with the view lifecycle
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                OnPhoneTheme(false, false) {
                    val context = LocalContext.current
                    // The initial values apply until the first emission: an empty list, not
                    // loading, and UiState(false, false).
                    val esimItems by viewModel.planItemsLive.observeAsState(emptyList())
                    val isLoading by viewModel.loadingLiveData.observeAsState(false)
                    val uiState by viewModel.uiState.collectAsState(EsimViewModel.UiState(false, false))

                    // Runs on every recomposition, mapping the current domain items to UI models
                    // with the composition's context.
                    val uiModels = esimItems.map { it.toUiModel(context) }

                    // Uses the same key and false default as the value forwarded to the child
                    // fragment.
                    val isShouldBeNotFullscreen =
                        arguments?.getBoolean(BUNDLE_IS_SHOULD_BE_NOT_FULL_SCREEN_KEY, false) ?: false

                    EsimScreen(
                        esimItems = uiModels,
                        isLoading = isLoading,
                        isRefreshing = uiState.isRefreshing,
                        isInstalledEsimShown = uiState.isInstalling,
                        isShouldBeNotFullscreen = isShouldBeNotFullscreen,
                        isAdShown = uiState.isAdShown,
                        adState = uiState.adState,
                        onRefresh = { viewModel.refresh() },
                        onChangeRegionClick = {
                            this@EsimVersionTwoFragment.navController()
                                .navigateSafely(AppNavDirections.EsimCountriesAction(false, false))
                        },
                        onTabClick = { viewModel.selectPlan(null) },
                        onEsimClick = { model ->
                            val esim = esimItems.find { it.id == model.id }
                            esim?.let {
                                // Each item carries its own listener and is passed to it as the
                                // argument.
                                it.esimStatusListener(it)
                            }
                        },
                        onRefill = { model ->
                            val esim = esimItems.find { it.id == model.id }
                            esim?.let {
                                it.autoRenewListener(it)
                            }
                        },
                        onInfo = { model ->
                            esimItems.find { it.id == model.id }?.let {
                                // The id is stored on the repository and also passed in the
                                // navigation directions.
                                viewModel.esimRepository.selectedEsimId = it.id
                                val directions = NavGraphDirections.ActionToEsimInfo(it.countryCode, true, it.id)
                                this@EsimVersionTwoFragment.navController().navigateSafely(directions)
                            }
                        },
                        onApply = { model ->
                            esimItems.find { it.id == model.id }?.let {
                                // Selects this plan by id, while onTabClick clears the selection
                                // by passing null.
                                viewModel.selectPlan(it.id)
                            }
                        },
                        onMessage = { model ->
                            esimItems.find { it.id == model.id }?.let {
                                // The plans the app loads carry no phone number (EsimResponse
                                // has none), so an empty one is passed on.
                                val phone = ""

                                // Carries the empty phone and the item id to the message screen.
                                val directions = NavGraphDirections.ActionToEsimMessage(phone, it.id)
                                this@EsimVersionTwoFragment.navController().navigateSafely(directions)
                            }
                        },
                        onDelete = { model ->
                            esimItems.find { it.id == model.id }?.let { item ->
                                val dialogBinding = DialogButtonBinding.inflate(layoutInflater)
                                // This dialog has no cancel button of its own. Tapping the title
                                // text, or dismissing the dialog in the usual way, closes it
                                // without deleting.
                                dialogBinding.actionButton.setOnClickListener {
                                    // Confirm deletes the plan as the built tab does, then closes
                                    // the dialog.
                                    viewModel.onDeleteEsimPlan(item.id)
                                    dialog?.dismiss()
                                }
                                dialogBinding.titleText.setOnClickListener {
                                    dialog?.dismiss()
                                }
                                // Replaces the field with the new dialog, so the handlers above
                                // dismiss whichever dialog was created last.
                                dialog = AlertDialog.Builder(requireContext())
                                    .setView(dialogBinding.root)
                                    .create()

                                dialog?.show()
                            }
                        }
                    )
                }
            }
        }

        // The event's content is ignored; any event triggers a visibility recheck. Collection
        // stops with the view's lifecycle scope.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) {
            updateVisibility()
        }

        // A new SupportNavigation is created on each view creation and bound to the view lifecycle
        // owner.
        SupportNavigation().observeSupportState(this.viewLifecycleOwner, viewModel, this.navController())

        // Both LiveData sources recompute visibility. LiveData also delivers its current value
        // once the view starts, which sets the initial visibility.
        viewModel.planItemsLive.observe(viewLifecycleOwner) { updateVisibility() }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { updateVisibility() }

        // Captures the view's top and bottom padding as it is now and hands them to the insets
        // listener.
        ViewCompat.setOnApplyWindowInsetsListener(view, FixedPaddingInsetsListener(view.paddingTop, view.paddingBottom))
    }

    /**
     * Reads the current LiveData values directly, not the values the Compose state holds, so it
     * works from any of the three triggers.
     */
    private fun updateVisibility() {
        val binding = this.binding ?: return
        val esimItems = viewModel.planItemsLive.value
        val isLoading = viewModel.loadingLiveData.value ?: false

        // Loading wins over the item list. For example, loading true with an empty list shows the
        // Compose list, and loading false with an empty list shows the child container. A null
        // loading value counts as false.
        if (isLoading) {
            binding.composeEsimList.visibility = View.VISIBLE
            binding.fragmentContainerView.visibility = View.GONE
        } else if (!esimItems.isNullOrEmpty()) {
            binding.composeEsimList.visibility = View.VISIBLE
            binding.fragmentContainerView.visibility = View.GONE
        } else {
            binding.composeEsimList.visibility = View.GONE
            binding.fragmentContainerView.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The same key is used to read this fragment's arguments and to write the child fragment's
         * arguments.
         */
        private const val BUNDLE_IS_SHOULD_BE_NOT_FULL_SCREEN_KEY = "BUNDLE_IS_SHOULD_BE_NOT_FULL_SCREEN_KEY"
    }
}
