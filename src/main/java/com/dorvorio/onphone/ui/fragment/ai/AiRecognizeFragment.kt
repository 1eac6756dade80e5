/*
 * Shows the text-recognition screen. When its view model reports Done, the fragment publishes the
 * recognized text as a fragment result on the activity's fragment manager and removes itself. Both
 * that path and the screen's own close callback end in close.
 */
package com.dorvorio.onphone.ui.fragment.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.screen.ai.recognize.RecognizeScreen
import com.dorvorio.onphone.viewmodel.ai.RecognizeEvent
import com.dorvorio.onphone.viewmodel.ai.RecognizeViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.withReusedComposition

/** Reads the text of a picture and hands it to the helper chat (its recognize_image_request_key result), then closes. */
class AiRecognizeFragment : BaseFragment() {

    private val viewModel by viewModel<RecognizeViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return withReusedComposition {
            RecognizeScreen(viewModel, ::close)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.collect {
                    if (it is RecognizeEvent.Done) {
                        // The result goes to the activity-level manager, so a listener registered
                        // there for this key gets the text under RECOGNIZE_IMAGE_RESULT. It is set
                        // before close, while the fragment is still attached and requireActivity
                        // does not throw.
                        requireActivity().supportFragmentManager.setFragmentResult("recognize_image_request_key", bundleOf(RECOGNIZE_IMAGE_RESULT to it.text))
                        close()
                    }
                }
            }
        }
        observeViewModel(viewModel)
    }

    private fun close() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
