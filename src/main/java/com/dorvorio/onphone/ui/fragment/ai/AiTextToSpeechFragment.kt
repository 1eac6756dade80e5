/*
 * Hosts the text-to-speech screen: the view is a composition built around the injected view model,
 * and while the view is resumed the fragment listens to that view model's event flow. A
 * name-request event opens a naming dialog prefilled with a generated file name, and the name
 * entered is handed back to the view model to save.
 */
package com.dorvorio.onphone.ui.fragment.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.viewmodel.ai.feature.TextToSpeechViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AiService
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import unnamed.withReusedComposition

class AiTextToSpeechFragment : BaseFragment() {

    /**
     * Koin scopes this to the fragment, so the Compose screen and the event collector below share
     * one view-model instance.
     */
    private val viewModel by viewModel<TextToSpeechViewModel>()
    private val service: AiService by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return withReusedComposition {
            Screen(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val flow = viewModel.uiEventFlow
        val lifecycleOwner = viewLifecycleOwner
        // Navigation events are only handled while the view is resumed.
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below RESUMED and
            // starts a fresh one on each return to it.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect {
                    when (it) {
                        TextToSpeechViewModel.NameSubject.TTS_NAME -> {
                            // Launched in the fragment's own scope, not the collector's, so the
                            // waiting dialog neither blocks the next event nor is cancelled when
                            // the view pauses.
                            lifecycleScope.launch {
                                // createTtsFileName only supplies the starting text; saveTts
                                // receives whatever name the dialog passes to the callback.
                                service.showNameDialog(
                                    title = getString(R.string.post_process_enter_name),
                                    message = getString(R.string.speech_name_hint),
                                    hint = getString(R.string.name),
                                    positiveText = getString(R.string.button_save),
                                    initialText = viewModel.createTtsFileName()
                                ) { name ->
                                    viewModel.saveTts(name)
                                }
                            }
                        }
                    }
                }
            }
        }
        observeViewModel(viewModel)
    }
}
