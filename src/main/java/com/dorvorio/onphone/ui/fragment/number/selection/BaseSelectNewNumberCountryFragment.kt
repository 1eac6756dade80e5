/*
 * An abstract fragment that hosts the country-selection Compose screen, with subclasses supplying
 * the default step, the search flag and the handling of navigation events. It shares an
 * activity-scoped SelectNumberViewModel, so currentStep outlives this fragment. onResume restores
 * that step or falls back to defaultStep, while onDestroy and navigateBack set it to null.
 * onViewCreated binds a progress dialog, collects navigation events only while resumed, and
 * fetches countries and prices only if their lists are empty. Typed search text is kept here and
 * sent to the view model again on every resume.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import unnamed.AnalyticsTracker
import unnamed.LifecycleBoundValue
import unnamed.LoadState
import unnamed.NavigationEvent
import unnamed.NumberSelectionBackDirections
import unnamed.SelectNumberEvents
import unnamed.bindProgressDialog
import unnamed.configureComposeView
import unnamed.navigateSafely
import unnamed.z44

abstract class BaseSelectNewNumberCountryFragment : BaseFragment() {

    /**
     * The step used when the shared view model holds no step, for example after onDestroy or
     * navigateBack has cleared it.
     */
    abstract val defaultStep: Int

    abstract fun isSearchEnabled(): Boolean
    abstract fun handleEvent(event: NavigationEvent)
    private val navigator: AnalyticsTracker by inject()
    /**
     * Scoped to the activity, so its step, countries and prices outlive this fragment's view and
     * instance.
     */
    private val viewModel: SelectNumberViewModel by activityViewModel { parametersOf(isSearchEnabled()) }
    /**
     * Not cancelable, so back presses and outside taps can't close it; the second lambda dismisses
     * it.
     */
    private val progressDialog: AlertDialog by LifecycleBoundValue(
        this,
        { AlertDialog.Builder(requireContext()).setCancelable(false).create() },
        { dialog: AlertDialog -> dialog.dismiss() }
    )
    /**
     * Limits FirstStepShown tracking to once per fragment instance, however often it resumes.
     */
    private var hasShownInitialPrompt = false
    /**
     * The last query typed on the screen, sent to the view model again in onResume; it starts
     * empty.
     */
    private var searchQuery = ""

    override val handlesBack = false
    override val retryAction: () -> Unit = { viewModel.onRetry() }

    open fun onSelectionReset() {}

    @Composable
    private fun Content() {
        SelectNewNumberCountryScreen(
            viewModel = viewModel,
            isSearchEnabled = isSearchEnabled(),
            onSearch = { query ->
                searchQuery = query
                viewModel.updateSearchQuery(query)
            },
            onReset = { onSelectionReset() },
            onBack = { navigateBack() }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(z44.f)
            this.setContent {
                Content()
            }
            configureComposeView(this)
        }
    }

    override fun onDestroy() {
        // Clearing the shared step makes the next fragment start at its own defaultStep, not at
        // the step left behind.
        viewModel.currentStep = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Restore the last selected step, or start from the subclass default.
        val step = if (viewModel.currentStep != null) viewModel.currentStep ?: 0 else defaultStep
        // For example, with currentStep null and defaultStep 1 the step becomes 1, and with
        // currentStep 2 it stays 2. The value goes to both the field and the flow, so the screen
        // sees it.
        viewModel.currentStep = step
        viewModel.currentStepFlow.value = step
        viewModel.updateSearchQuery(searchQuery)
        // The event fires only for step 1, and the flag keeps it to the first such resume.
        if (step == 1 && !hasShownInitialPrompt) {
            navigator.track(SelectNumberEvents.FirstStepShown)
            hasShownInitialPrompt = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindProgressDialog(this, viewModel, progressDialog)
        val navigation = viewModel.navigation
        val owner = viewLifecycleOwner
        // This runs in the view's lifecycle scope, and ObserveUiStateCollector limits handling to
        // the resumed state, so events reach handleEvent only while the view is on screen.
        owner.lifecycleScope.launch {
            ObserveUiStateCollector(owner, navigation, this@BaseSelectNewNumberCountryFragment)
        }
        observeViewModel(viewModel)
        // Set to Loading on every view creation, before any fetch is started.
        viewModel.listState.value = LoadState.Loading
        // The fetch runs only if the list is empty, so a recreated view reuses the data already
        // held by the activity-scoped view model.
        if (viewModel.countries.isEmpty()) {
            viewModel.loadCountries()
        }
        if (viewModel.prices.isEmpty()) {
            viewModel.loadPrices()
        }
    }

    override fun navigateBack() {
        // Clears the step as onDestroy does, so the next entry starts from defaultStep.
        viewModel.currentStep = null
        navigateSafely(navController(), NumberSelectionBackDirections(false))
    }
}
