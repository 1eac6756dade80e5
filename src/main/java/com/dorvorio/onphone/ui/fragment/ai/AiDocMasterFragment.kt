/*
 * Hosts the document chat screen. When its view model emits a chat-creation request, the fragment
 * swaps itself for an AiChatFragment in the same container and passes the request's params under
 * AiChatViewModel.CREATE_PARAMS. The screen's close callback removes this fragment from its parent
 * manager.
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
import com.dorvorio.onphone.ui.screen.ai.feature.DocMasterScreen
import com.dorvorio.onphone.viewmodel.ai.AiChatViewModel
import com.dorvorio.onphone.viewmodel.ai.feature.ChatCreateRequest
import com.dorvorio.onphone.viewmodel.ai.feature.DocMasterViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.withReusedComposition

/** The document chat: once a file is read and a question asked, the AI chat takes its place. */
class AiDocMasterFragment : BaseFragment() {

    private val viewModel by viewModel<DocMasterViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return withReusedComposition {
            DocMasterScreen(viewModel) { parentFragmentManager.beginTransaction().remove(this).commit() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least resumed and restarts on each resume,
            // so the fragment transaction below is committed only while the fragment is in the
            // foreground.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.collect {
                    if (it is ChatCreateRequest) {
                        val chat = AiChatFragment().apply { arguments = bundleOf(AiChatViewModel.CREATE_PARAMS to it.params) }
                        // replace uses this fragment's own container id, so the chat takes the
                        // slot the document screen held.
                        parentFragmentManager.beginTransaction().replace(id, chat).commit()
                    }
                }
            }
        }
        observeViewModel(viewModel)
    }
}
