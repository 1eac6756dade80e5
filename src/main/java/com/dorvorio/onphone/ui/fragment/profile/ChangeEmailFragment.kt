package com.dorvorio.onphone.ui.fragment.profile

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentChangeEmailBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.TextChangedCallbackWatcher
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.ChangeEmailViewModel
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment responsible for managing the change email functionality.
 */
class ChangeEmailFragment : BaseFragment() {

    // The progress dialog, managed with respect to the fragment's lifecycle.
    private val progressDialog: AlertDialog by dialogLifecycleDelegate(
            viewFactory = { createProgressDialog() },
            onViewDestroyed = { dialog: AlertDialog -> dialog.dismiss() }
    )

    // ViewModel instance for the ChangeEmailFragment.
    private val viewModel by viewModel<ChangeEmailViewModel>()

    // Navigation arguments passed to the fragment.
    private val navArgsLazy = navArgs<ChangeEmailFragmentArgs>()

    // Result receiver to handle communication back from the fragment.
    private var resultReceiver: ResultReceiver? = null

    // Data binding for the fragment layout.
    private var binding: FragmentChangeEmailBinding? = null

    /**
     * Inflates the fragment layout and binds data and event handlers.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The receiver is read here rather than in onViewCreated because both back and save
        // handlers need it; reading navArgs throws if the required argument keys are absent.
        val binding = DataBindingUtil.inflate<FragmentChangeEmailBinding>(
            inflater, R.layout.fragment_change_email, container, false
        )
        this.binding = binding
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            resultReceiver = navArgsLazy.value.resultReceiver
            root.applyVerticalPaddingInsets()
        }
        // Return the root view of the fragment layout.
        return binding.root
    }

    /**
     * Sets up view components and observes ViewModel states and events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observe the ViewModel for state and event changes.
        observeViewModel(viewModel)
        binding?.apply {
            // Get the email from the navigation arguments and prefill the input field.
            val email = navArgsLazy.value.email ?: ""
            // A null email prefills an empty field. The text is set before the watcher below is
            // attached, so this prefill does not change titleText's enabled state.
            inputField.setText(email)
            // Set up a click listener for the back button to cancel and pop the fragment from the back stack.
            iconImage.setTimeoutClickListener(3000L) {
                // A null receiver means the caller gets no result, but the fragment still pops.
                resultReceiver?.send(Activity.RESULT_CANCELED, Bundle())
                popBackStack()
            }
            // Set up a text change listener to enable/disable the save button based on email validity.
            inputField.addTextChangedListener(
                    TextChangedCallbackWatcher { str ->
                        titleText.isEnabled = str.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(str).matches()
                    }
            )
            // Set up a click listener for the save button.
            titleText.setTimeoutClickListener(3000L) {
                // Trigger the ViewModel to save the email.
                viewModel.saveEmail(inputField.text.toString())
            }
        }
        // Observe changes in the loading state and show/hide the progress dialog accordingly.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { showLoading ->
            if (showLoading) {
                // The dialog is created and dismissed by its lifecycle delegate, so show and
                // dismiss here only toggle visibility.
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }
        // Collect events from the ViewModel.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope, UiStateCollector(this))
    }

    /**
     * Observes UI state events from the ViewModel and updates the UI accordingly.
     */
    private class UiStateCollector<T>(private val fragment: ChangeEmailFragment) : FlowCollector<T> {
        /**
         * Values other than the two states below are ignored, since the generic when has no else
         * branch.
         */
        override suspend fun emit(value: T) {
            when (value) {
                // If the ViewModel indicates to show an email error, display an error message.
                ChangeEmailViewModel.ChangeEmailState.ShowEmailError -> fragment.showMessage(R.string.error_email)
                // If the ViewModel indicates that the email has been saved, hide the keyboard, send the result, and pop the fragment from the back stack.
                ChangeEmailViewModel.ChangeEmailState.EmailSaved -> {
                    // The keyboard is hidden before popping, while the view still exists; with a
                    // null binding this step is skipped.
                    fragment.binding?.root?.hideKeyboard()
                    // RESULT_OK is sent before the pop, so the caller learns of the save even
                    // though this fragment goes away.
                    fragment.resultReceiver?.send(Activity.RESULT_OK, Bundle())
                    fragment.popBackStack()
                }
            }
        }
    }
}
