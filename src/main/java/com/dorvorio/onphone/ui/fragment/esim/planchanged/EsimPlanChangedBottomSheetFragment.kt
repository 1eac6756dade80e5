/*
 * Hosts a Compose screen in a full-height bottom sheet where the user picks plans after a plan
 * change. Tapping a plan toggles its selection in the view model's uiState from inside this
 * fragment, with the selected count capped at maxSelectable. Apply is enabled only when the count
 * hits that cap exactly. A loading flow drives a non-cancelable progress dialog while the view is
 * resumed. Errors from the view model are passed to the base class's handleThrowable.
 */
package com.dorvorio.onphone.ui.fragment.esim.planchanged

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.dialog.core.BaseSheetErrorHandlerFragment
import com.dorvorio.onphone.utils.DialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.observeIn
import com.dorvorio.onphone.viewmodel.esim.EsimPlanChangedBottomSheetViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.prepareComposeView

class EsimPlanChangedBottomSheetFragment : BaseSheetErrorHandlerFragment() {

    private val viewModel: EsimPlanChangedBottomSheetViewModel by viewModel()

    /**
     * The delegate gets a factory for a non-cancelable dialog and a cleanup lambda that dismisses
     * it.
     */
    private val progressDialog: AlertDialog by DialogLifecycleDelegate(
        this,
        { AlertDialog.Builder(requireContext()).setCancelable(false).create() },
        { it.dismiss() }
    )

    override fun getTheme(): Int {
        return R.style.EsimBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EsimPlanChangedBottomSheetScreen(
                    viewModel = viewModel,
                    onDismiss = { dismiss() },
                    onPlanSelected = { planId ->
                        // Toggles the plan's selection without exceeding the allowed number of selected plans.
                        viewModel.uiState.update { state ->
                            state.items.find { it.planId == planId }
                                ?: return@update state

                            // Reached only for a known planId; an unknown id returned the state
                            // unchanged. update may rerun this lambda if uiState changes
                            // concurrently, so it must stay free of side effects.
                            val selectedCount = state.items.count { it.isSelected }
                            // Uses the count from before the toggle. With maxSelectable 2 and two
                            // plans selected, tapping an unselected plan does nothing, while
                            // tapping a selected one still deselects it.
                            val canSelectMore = selectedCount < state.maxSelectable

                            val newList = state.items.map { plan ->
                                when {
                                    plan.planId == planId -> {
                                        if (plan.isSelected) {
                                            plan.copy(isSelected = false)
                                        } else if (canSelectMore) {
                                            plan.copy(isSelected = true)
                                        } else {
                                            // At the cap, an unselected plan is returned
                                            // unchanged.
                                            plan
                                        }
                                    }

                                    else -> plan
                                }
                            }

                            val newCount = newList.count { it.isSelected }

                            // canApply needs the exact count. With maxSelectable 3, two selected
                            // gives false and three gives true.
                            state.copy(
                                items = newList,
                                canApply = (newCount == state.maxSelectable)
                            )
                        }
                    },
                    onRetry = { viewModel.retry() }
                )
            }
            prepareComposeView(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below RESUMED and restarts on resume, so
            // loading updates are not applied while paused.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Here state is a loading flag: true shows the progress dialog and false dismisses
                // it.
                viewModel.state.collect { isLoading ->
                    if (isLoading) progressDialog.show() else progressDialog.dismiss()
                }
            }
        }
        // Errors are collected in the view lifecycle's scope, so collection ends when the view is
        // destroyed.
        viewModel.errors
            .observeIn(viewLifecycleOwner.lifecycle.coroutineScope) { error ->
                handleThrowable(error)
            }
    }

    override fun isTouchOutsideCancelable(): Boolean {
        return false
    }

    override fun onBottomSheetCreated(behavior: BottomSheetBehavior<View>, view: View) {
        // The height is set to MATCH_PARENT before the base call, so the sheet fills the available
        // height.
        view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        super.onBottomSheetCreated(behavior, view)
    }
}
