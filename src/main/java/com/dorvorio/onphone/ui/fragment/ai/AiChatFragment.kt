/*
 * Shows the AI chat full screen and sends three back triggers into one guarded pop of the
 * navigation back stack: a PopToMainMenu effect, the system back press and the close button.
 * navigateBackWhenResumed keeps at most one pending pop job and waits until the fragment is
 * resumed. It logs a navigation failure rather than rethrowing it. onViewCreated also wires
 * observeViewModel, ResultObserver and the assistant's image-recognition result listener.
 */
package com.dorvorio.onphone.ui.fragment.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenResumed
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.viewmodel.ai.AiChatViewModel
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BackNavigationHandler
import unnamed.CameraRepository
import unnamed.ResultObserver
import unnamed.withReusedComposition

internal class AiChatFragment : BaseFragment(), BackNavigationHandler {
    internal val viewModel: AiChatViewModel by viewModel()
    private val cameraRepository: CameraRepository by inject()
    /**
     * Holds the job of the pending pop. While that job is active, further back requests are
     * ignored, so a burst of taps pops only once.
     */
    private var pendingBackNavigation: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = withReusedComposition(
        content = { AiChatFullscreen(cameraRepository) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val uiEffects = viewModel.uiEffects
        val lifecycleOwner = viewLifecycleOwner
        // Handle UI effects only while the view is resumed
        lifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each resume, and only PopToMainMenu is acted on here.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                uiEffects.collect { uiEffect ->
                    when (uiEffect) {
                        is PopToMainMenu -> navigateBackWhenResumed()
                    }
                }
            }
        }

        observeViewModel(viewModel)

        ResultObserver.subscribeToResults(this, viewModel)

        // Uses the assistant-specific key, so results sent under the bottom sheet's key do not
        // reach this screen.
        requireActivity().supportFragmentManager.setFragmentResultListener("recognize_image_request_key_assistant", this) { _, bundle ->
            bundle.getString(RECOGNIZE_IMAGE_RESULT)?.let { text ->
                viewModel.obtainEvent(CallRecognizeImageOnAssistant(recognizeText = text, isVisible = false))
            }
        }
    }

    override fun onBackPressed() {
        navigateBackWhenResumed()
    }

    private fun navigateBackWhenResumed() {
        // Example: two back presses while paused create one job, because the second sees isActive
        // true and returns.
        if (pendingBackNavigation?.isActive == true) return
        pendingBackNavigation = lifecycle.coroutineScope.launch {
            // Uses the fragment's lifecycle, not the view's, and waits for the resumed state. A
            // back request made while paused therefore pops once on the next resume.
            this@AiChatFragment.whenResumed {
                try {
                    findNavController().popBackStack()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    override fun onCloseClicked() {
        navigateBackWhenResumed()
    }
}
