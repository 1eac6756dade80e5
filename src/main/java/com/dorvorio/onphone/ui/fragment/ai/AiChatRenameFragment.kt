package com.dorvorio.onphone.ui.fragment.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.dialog.core.BaseDialogErrorHandlerFragment
import com.dorvorio.onphone.ui.dialog.core.RenameResultHandler
import com.dorvorio.onphone.utils.extensions.collectInLifecycle
import com.dorvorio.onphone.viewmodel.ai.AiChatRenameViewModel
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.createComposeView

class AiChatRenameFragment : BaseDialogErrorHandlerFragment() {

	override fun getTheme(): Int = R.style.FullTransparentDialog

	private val renameViewModel: AiChatRenameViewModel by viewModel()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return createComposeView {
			RenameContent()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		with(renameViewModel) {
			val owner = viewLifecycleOwner
			owner.lifecycleScope.launch {
				// Navigation events are collected only while the view is resumed, and restart on
				// each resume against the current view lifecycle.
				owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
					eventFlow.collect(navigationCollector)
				}
			}
			// This uses the view lifecycle's scope, which is cancelled when the view is destroyed.
			// Rename results are handed to RenameResultHandler along with this view model.
			events.collectInLifecycle(
				viewLifecycleOwner.lifecycle.coroutineScope,
				RenameResultHandler(this@AiChatRenameFragment, this)
			)
			// Skip the current value and react only to later changes.
			dialogRepository.saving.drop(1).collectInLifecycle(
				viewLifecycleOwner.lifecycle.coroutineScope
			) { saving ->
				onSavingChanged(saving, this@AiChatRenameFragment)
			}
		}
	}
}
