/*
 * Hosts the voice-cloning screen in a sheet whose swipe dismissal is turned off. The Compose
 * screen and an effect collector share one view model. While the view is resumed, forbidden and
 * limit-reached effects open a confirmation dialog, and a close effect dismisses the sheet. A
 * lifecycle observer reports each pause of the fragment back to the view model.
 */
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
import unnamed.withReusedComposition
import unnamed.CloseScreen
import unnamed.ShowForbiddenError
import unnamed.ShowLimitReached
import com.dorvorio.onphone.R

class AiVoiceCloningFragment : BaseSheetErrorHandlerFragment() {

    private val viewModel by viewModel<VoiceCloningViewModel>()
    private val service: AiService by inject()

    /**
     * Returning false stops the sheet from being swiped away, so the CloseScreen effect below,
     * which calls dismiss() directly, is the exit this class handles itself.
     */
    override fun allowsSwipeDismiss(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return withReusedComposition {
            Screen(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val flow = viewModel.uiEffectFlow
        val lifecycleOwner = viewLifecycleOwner
        // Navigation events are only handled while the view is resumed.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect{
                    when (it) {
                        // Both effects share one dialog. ShowForbiddenError picks the go-pro title
                        // and text, and ShowLimitReached picks the voice-cloning title with the
                        // TTS-limit message.
                        ShowForbiddenError, ShowLimitReached -> {
                            // A separate coroutine in the fragment's scope, so the collector keeps
                            // running while the dialog waits for an answer.
                            lifecycleScope.launch {
                                service.showConfirmDialog(
                                    title = getString(if (it == ShowForbiddenError) R.string.ai_chat_go_pro_title else R.string.ai_voice_cloning_title),
                                    message = getString(if (it == ShowForbiddenError) R.string.ai_chat_go_pro_text else R.string.ai_tts_limit)
                                )
                            }
                        }
                        // Since it runs inside the collector, the sheet is only dismissed while
                        // the view is resumed.
                        CloseScreen -> dismiss()
                    }
                }
            }
        }
        observeViewModel(viewModel)
        // Registered on the fragment's own lifecycle rather than viewLifecycleOwner, so onPause
        // tracks the fragment pausing. Every other lifecycle event is ignored.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                viewModel.onPause()
            }
        })
    }

}
