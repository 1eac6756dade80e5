/*
 * Base fragment that optionally wires a toolbar back button and turns a view model's UI events
 * into messages, token refresh or an app restart. It also reacts when connectivity comes back.
 * Subclasses opt in by overriding getToolbar and shouldShowNavigationIcon. observeViewModel uses
 * the view lifecycle owner, so it must be called once the view exists. The snackbar stored by
 * showNetworkError is dismissed on back navigation, pop, view destruction and reconnect.
 */
package com.dorvorio.onphone.ui.fragment.abstraction

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.domain.usecase.UpdateTokenUseCase
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.restartApp
import com.dorvorio.onphone.utils.extensions.showNetworkErrorSnackbar
import com.dorvorio.onphone.utils.extensions.showSnackbarRes
import com.dorvorio.onphone.utils.extensions.showSnackbarText
import com.dorvorio.onphone.utils.extensions.showToastText
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class BaseFragment : Fragment() {

    private val updateToken: UpdateTokenUseCase by inject()
    /**
     * Assigned only by showNetworkError; snackbars shown through showSnackbarRes or
     * showSnackbarText are not kept here.
     */
    private var snackbar: Snackbar? = null
    var enabled = true
    open val retryAction: (() -> Unit)?
        get() = null

    // Default navigation icon drawable resource
    private val navigationIconRes = R.drawable.back

    private val connectivityManager: ConnectivityStateHolder by inject()

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Toolbar setup is skipped entirely when the host is not an AppCompatActivity.
        if (requireActivity() !is AppCompatActivity) return
        // With the default getToolbar returning null, nothing is set even when the icon is
        // requested.
        if (shouldShowNavigationIcon()) {
            getToolbar()?.apply {
                setNavigationIcon(this@BaseFragment.getNavigationIcon())
                setNavigationOnClickListener {
                    navigateBack()
                }
            }
        }
    }

    /**
     * Detaches any toolbar set as the activity's support action bar before this view goes away.
     */
    override fun onDestroyView() {
        (activity as? AppCompatActivity)?.setSupportActionBar(null)
        snackbar?.dismiss()
        super.onDestroyView()
    }

    fun navigateBack() {
        // Routing back through the dispatcher lets registered back callbacks run before the
        // default handling.
        activity?.onBackPressedDispatcher?.onBackPressed()
        snackbar?.dismiss()
    }

    open fun getToolbar(): Toolbar? {
        return null
    }

    open fun getNavigationIcon(): Int {
        return navigationIconRes
    }

    open fun shouldShowNavigationIcon(): Boolean {
        return false
    }

    open fun onIdle() {}

    open fun popBackStack() {
        try {
            lifecycleScope.launch {
                // The pop waits until the lifecycle reaches RESUMED and runs again each time it
                // resumes while the scope lives.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    findNavController().popBackStack()
                    snackbar?.dismiss()
                }
            }
        } catch (exception: IllegalStateException) {
            Timber.e(exception)
        }
    }

    fun <T : BaseViewModel> observeViewModel(model: T) {
        getViewLifecycleOwner().apply {
            // Collection is tied to the view lifecycle owner's scope. A BadRequest with a null
            // stringRes shows nothing.
            model.debouncedEvents.collectIn(this.lifecycleScope) { event ->
                when (event) {
                    is BaseViewModel.UiEvent.BadRequest -> event.stringRes?.let { showMessage(it) }
                    is BaseViewModel.UiEvent.NetworkError -> showNetworkError(event.throwable)
                    is BaseViewModel.UiEvent.Error -> showSnackbarRes(R.string.unknown_error)
                    BaseViewModel.UiEvent.Unauthorized -> {
                        // The token refresh runs on IO. Only a failed refresh (execute returns
                        // false) switches to Main and restarts the app.
                        withContext(Dispatchers.IO) {
                            if (!updateToken.execute()) {
                                withContext(Dispatchers.Main) {
                                    requireActivity().apply { restartApp() }
                                }
                            }
                        }
                    }
                    BaseViewModel.UiEvent.NumberOccupied -> onIdle()
                }
            }
            // Skip the current state, react only to later connectivity changes
            connectivityManager.connectivityState
                .asSharedFlow().drop(1)
                .collectIn(this.lifecycleScope) { connectivity ->
                    if (connectivity.isConnected) {
                        // Only transitions to connected matter: the view model is told to resume
                        // and the network error snackbar is removed, while disconnects are
                        // ignored.
                        model.onConnectionEnabled()
                        snackbar?.dismiss()
                    }
                }
        }
    }

    fun showError(e: Throwable) {
        // A throwable without a localized message falls back to the generic unknown error string.
        val message = e.localizedMessage
        if (message != null) {
            showSnackbarText(message)
        } else showSnackbarRes(R.string.unknown_error)
    }


    open fun showNetworkError(exception: NetworkException) {
        // The callback keeps the shown snackbar so later navigation or reconnection can dismiss
        // it.
        showNetworkErrorSnackbar(exception) {
            snackbar = it
        }
    }

    /**
     * Default shows a toast; subclasses may override it to present bad-request messages
     * differently.
     */
    open fun showMessage(message: String) {
        showToastText(message)
    }
}
