/*
 * Shows the AI chat history as a sheet that cannot be swiped away, and opens a rename dialog for
 * items the screen forwards. The view is a reused composition fed by the history view model and
 * the chat repository. While the view is resumed, the view model's event channel is collected, and
 * each Emit effect carrying a history item opens an AiChatRenameFragment.
 */
package com.dorvorio.onphone.ui.fragment.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.ui.dialog.core.BaseSheetErrorHandlerFragment
import com.dorvorio.onphone.viewmodel.ai.AiHistoryViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.os.bundleOf
import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiHistoryEffect
import unnamed.AiHistoryItem
import unnamed.withReusedComposition

class AiChatHistoryFragment : BaseSheetErrorHandlerFragment() {
	override fun allowsSwipeDismiss(): Boolean = false

	private val historyViewModel: AiHistoryViewModel by viewModel()
	private val repository: AiChatRepository by inject()

	/** A history item forwarded by the screen is renamed in the rename dialog. */
	private val navigationCollector = FlowCollector<AiHistoryEffect> { effect ->
		val item = (effect as? AiHistoryEffect.Emit)?.payload as? AiHistoryItem ?: return@FlowCollector
		// Chat items pass their id under "chatLocalId" and every other item kind uses "speechId";
		// in both cases the id is sent as a string.
		val key = if (item is AiHistoryItem.Chat) "chatLocalId" else "speechId"
		AiChatRenameFragment().apply { arguments = bundleOf(key to item.id().toString()) }
			.show(childFragmentManager, "rename")
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return withReusedComposition {
			AiChatHistoryContent(navHostController, historyViewModel, repository)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		with(historyViewModel.eventChannel) {
			val owner = viewLifecycleOwner
			owner.lifecycleScope.launch {
				// Collection stops whenever the view drops below RESUMED and restarts on each
				// resume, so no rename dialog is opened while the sheet is paused.
				owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
					collect(navigationCollector)
				}
			}
		}
		observeViewModel(historyViewModel)
	}
}
