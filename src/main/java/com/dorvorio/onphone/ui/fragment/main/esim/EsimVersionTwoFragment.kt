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
import com.dorvorio.onphone.NavGraphDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DialogEsimBinding
import com.dorvorio.onphone.databinding.FragmentEsimVersionTwoBinding
import com.dorvorio.onphone.domain.analytic.event.ScreenShown
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.delegate.EsimDelegate
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.esim.esimdataplanversiontwo.EsimDataPlanVersionTwoFragment
import com.dorvorio.onphone.ui.fragment.main.esim.model.toUiModel
import com.dorvorio.onphone.utils.extensions.PaddingInsetsListener
import com.dorvorio.onphone.utils.extensions.launchAndCollect
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafe
import com.dorvorio.onphone.viewmodel.esim.EsimViewModel

class EsimVersionTwoFragment : BaseFragment() {

    private val viewModel: EsimViewModel by viewModel()
    private val analyticTracker: AnalyticTracker by inject()

    private var binding: FragmentEsimVersionTwoBinding? = null
    private var dialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_esim_version_two, container, false)
        // Tracks which required view the lookups have not yet found, so the exception names the
        // first one that is absent.
        var missingId = R.id.compose_esim_list
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_esim_list)
        if (composeView != null) {
            missingId = R.id.fragment_container_view
            val fragmentContainerView =
                ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container_view)
            if (fragmentContainerView != null) {
                val root = view as FrameLayout
                binding = FragmentEsimVersionTwoBinding(root, composeView, fragmentContainerView)
                return root
            }
        }
        // Reached only when a lookup failed; the error names that view's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so the fragment keeps no destroyed views; the dialog reference is
        // dropped as well.
        binding = null
        dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticTracker.log(ScreenShown("esim_data_plan_screen_shown"))

        showMessageWhenError(viewModel)

        // On recreation the child fragment manager restores the child itself, so adding one here
        // would stack a second instance.
        if (savedInstanceState == null) {
            childFragmentManager.apply {
                if (findFragmentById(R.id.fragment_container_view) == null) {
                    // commitNow runs synchronously, so the child is attached before the visibility
                    // checks below run.
                    commitNow {
                        replace(
                            R.id.fragment_container_view, EsimDataPlanVersionTwoFragment().apply {
                            // Forwards this fragment's flag unchanged, defaulting to false when no
                            // arguments were given.
                            arguments = Bundle().apply {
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
                    val esimItems by viewModel.esimItems.observeAsState(emptyList())
                    val isLoading by viewModel.isLoading.observeAsState(false)
                    // Seeded with both flags false until the first state arrives.
                    val uiState by viewModel.uiState.collectAsState(EsimViewModel.UiState(false, false))

                    val uiModels = esimItems.map { it.toUiModel(context) }

                    val isShouldBeNotFullscreen =
                        arguments?.getBoolean(BUNDLE_IS_SHOULD_BE_NOT_FULL_SCREEN_KEY, false) ?: false

                    EsimScreen(
                        esimItems = uiModels,
                        isLoading = isLoading,
                        isRefreshing = uiState.isRefreshing,
                        isInstalledEsimShown = uiState.isInstalledEsimShown,
                        isShouldBeNotFullscreen = isShouldBeNotFullscreen,
                        isAdShown = uiState.isAdShown,
                        adState = uiState.adState,
                        onRefresh = { viewModel.refresh() },
                        onChangeRegionClick = { this@EsimVersionTwoFragment.openRegionPicker() },
                        onTabClick = { viewModel.selectEsim(null) },
                        onEsimClick = { model ->
                            val esim = esimItems.find { it.id == model.id }
                            esim?.let {
                                it.onClick(it)
                            }
                        },
                        onRefill = { model ->
                            val esim = esimItems.find { it.id == model.id }
                            esim?.let {
                                it.onRefillClick(it)
                            }
                        },
                        onInfo = { model ->
                            esimItems.find { it.id == model.id }?.let {
                                // The selection is stored before navigating to the info screen.
                                viewModel.esimStorage.selectedEsimId = it.id
                                val directions = NavGraphDirections.ActionToEsimInfo(it.countryCode, true, it.id)
                                this@EsimVersionTwoFragment.navController().navigateSafe(directions)
                            }
                        },
                        onApply = { model ->
                            esimItems.find { it.id == model.id }?.let {
                                viewModel.selectEsim(it.id)
                            }
                        },
                        onMessage = { model ->
                            esimItems.find { it.id == model.id }?.let {
                                // A null phone is passed on as an empty string.
                                val phone = it.phone ?: ""

                                val directions = NavGraphDirections.ActionToEsimMessage(phone, it.id)
                                this@EsimVersionTwoFragment.navController().navigateSafe(directions)
                            }
                        },
                        onDelete = { model ->
                            esimItems.find { it.id == model.id }?.let { item ->
                                val dialogBinding = DialogEsimBinding.inflate(layoutInflater)
                                dialogBinding.buttonConfirm.setOnClickListener {
                                    // Confirm navigates to deletion first, then closes the dialog.
                                    this@EsimVersionTwoFragment.navController().navigateSafe(
                                        NavGraphDirections.ActionToEsimDeletion(item.id)
                                    )
                                    dialog?.dismiss()
                                }
                                dialogBinding.buttonCancel.setOnClickListener {
                                    dialog?.dismiss()
                                }
                                // Each delete request builds a new dialog and replaces the stored
                                // reference; the buttons dismiss whichever dialog is stored at
                                // click time.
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

        // Events, the list and the loading flag each trigger the same visibility recalculation, so
        // the two views stay in sync with whichever changes.
        viewModel.events.launchAndCollect(viewLifecycleOwner.lifecycleScope) {
            updateVisibility()
        }

        EsimDelegate().setup(this.viewLifecycleOwner, viewModel, this.navController())

        viewModel.esimItems.observe(viewLifecycleOwner) { updateVisibility() }
        viewModel.isLoading.observe(viewLifecycleOwner) { updateVisibility() }

        // The view's starting top and bottom padding are passed to the insets listener.
        ViewCompat.setOnApplyWindowInsetsListener(view, PaddingInsetsListener(view.paddingTop, view.paddingBottom))
    }

    private fun updateVisibility() {
        // Returns early once onDestroyView has cleared the binding, so late events never touch a
        // destroyed view.
        val binding = this.binding ?: return
        val esimItems = viewModel.esimItems.value
        val isLoading = viewModel.isLoading.value ?: false

        // Loading or a non-empty list shows the list; only a finished load with a null or empty
        // list shows the data plan child instead.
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
         * The same key is read from this fragment's arguments and written into the child's
         * arguments.
         */
        private const val BUNDLE_IS_SHOULD_BE_NOT_FULL_SCREEN_KEY = "BUNDLE_IS_SHOULD_BE_NOT_FULL_SCREEN_KEY"
    }
}
