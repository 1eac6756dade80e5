package com.dorvorio.onphone.ui.dialog.core

import androidx.lifecycle.coroutineScope
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.showErrorDialog
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import unnamed.AppRestarter
import unnamed.BottomSheetFragment
import unnamed.CrashReporter
import unnamed.DialogFactory
import unnamed.DialogRepository
import kotlinx.coroutines.flow.drop
import unnamed.SessionState

/**
 * Base bottom sheet that handles view model errors and dialog state changes.
 */
open class BaseSheetErrorHandlerFragment : BottomSheetFragment() {

    /**
     * Not assigned in this class; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogFactory: DialogFactory

    /**
     * Lazily injected session state
     */
    val sessionStateLazy: Lazy<SessionState> = inject()

    /**
     * Lazily injected repository for dialog state
     */
    val dialogRepositoryLazy: Lazy<DialogRepository> = inject()


    /**
     * Sets up error handling for a specific ViewModel while the view is alive.
     */
    fun observeViewModel(viewModel: BaseViewModel) {
        // Errors raised by the view model
        viewModel.debouncedEvents.collectIn(viewLifecycleOwner.lifecycle.coroutineScope) { event ->
            when (event) {
                is BaseViewModel.UiEvent.NetworkError -> showNetworkError(event.throwable)
                is BaseViewModel.UiEvent.BadRequest -> event.stringRes?.let { showErrorDialog(it) }
                is BaseViewModel.UiEvent.Error -> showErrorDialog(getString(R.string.msg_internal_error))
                BaseViewModel.UiEvent.Unauthorized -> checkUnauthorized(this)
                BaseViewModel.UiEvent.NumberOccupied -> Unit
            }
        }

        // Dialog state changes from the repository: a closed error dialog
        dialogRepositoryLazy.value.dialogState.drop(1)
            .collectIn(viewLifecycleOwner.lifecycle.coroutineScope) { showing ->
                if (!showing) onDialogDismissed()
            }
    }

    /**
     * Shows a network error dialog.
     * @param e The network error that occurred.
     */
    open fun showNetworkError(e: NetworkException) {
        // An override replaces this dialog unless it calls super.
        showErrorDialog(e) { dialogRepositoryLazy.value.dialogState.value = it }
    }

    /** Shows [e] as the view model's errors show: a network error's dialog, else the internal error's. */
    fun handleThrowable(e: Throwable) {
        if (e is NetworkException) showNetworkError(e) else showErrorDialog(getString(R.string.msg_internal_error))
    }

    /**
     * Does nothing by default; subclasses can override it.
     */
    open fun onDialogDismissed() {
    }
}

/**
 * Logs and restarts the app from the main thread when the session state check fails.
 */
internal suspend fun BaseSheetErrorHandlerFragment.checkUnauthorized(fragment: BaseSheetErrorHandlerFragment) {
    // Reading value resolves the injected session state on first use; a valid session returns
    // without reporting.
    if (!fragment.sessionStateLazy.value.isValid()) {
        // The report is sent before the thread switch, so it is kept even if requireActivity below
        // throws.
        CrashReporter.report(RuntimeException("Restart from BaseSheetErrorHandlerFragment.handleUnauthorized"))

        // The activity lookup and restart run on the main thread, whatever dispatcher the caller
        // uses.
        withContext(Dispatchers.Main) {
            val activity = fragment.requireActivity()
            AppRestarter.restart(activity)
        }
    }
}
