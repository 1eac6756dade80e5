package com.dorvorio.onphone.ui.fragment.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.ui.dialog.core.BaseSheetErrorHandlerFragment
import com.dorvorio.onphone.viewmodel.ai.feature.VoiceCloningViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AiService
import unnamed.composeView

class AiVoiceCloningFragment : BaseSheetErrorHandlerFragment() {

    private val viewModel by viewModel<VoiceCloningViewModel>()
    private val service: AiService by inject()

    override fun isDismissible(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            Screen(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val flow = viewModel.uiEvents
        // Captured once, so the collector and its repeat loop are tied to this view's lifecycle
        // rather than the fragment's.
        val lifecycleOwner = viewLifecycleOwner
        // Navigation events are only handled while the view is resumed.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect{
                    when (it) {
                        is VoiceCloningViewModel.UiEvent.ShowConfirmDialog -> {
                            // A separate coroutine in the fragment's scope, so the collector keeps
                            // running while the dialog waits for an answer. The event is captured,
                            // so each dialog acts on its own title, message and option.
                            lifecycleScope.launch {
                                val confirmed = service.showConfirmDialog(
                                    title = it.title,
                                    message = it.message
                                )
                                // A declined dialog leaves the view model untouched.
                                if (confirmed) { viewModel.onDialogOptionSelected(it.selectedOption) }
                            }
                        }
                    }
                }
            }
        }
        observeViewModel(viewModel)
        // Registered on the fragment's lifecycle, not the view's, and only ON_PAUSE is forwarded.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                viewModel.onPause()
            }
        })
    }

}
