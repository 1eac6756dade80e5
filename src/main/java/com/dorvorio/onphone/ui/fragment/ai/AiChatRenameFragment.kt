package com.dorvorio.onphone.ui.fragment.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.dialog.core.BaseDialogErrorHandlerFragment
import com.dorvorio.onphone.ui.dialog.core.RenameResultHandler
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.ai.AiChatRenameViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.withReusedComposition

class AiChatRenameFragment : BaseDialogErrorHandlerFragment() {

	override fun getTheme(): Int = R.style.FullTransparentDialog

	internal val renameViewModel: AiChatRenameViewModel by viewModel()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return withReusedComposition {
			RenameContent()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		with(renameViewModel) {
			// This uses the view lifecycle's scope, which is cancelled when the view is destroyed.
			// Rename results (the dialog is done) are handed to RenameResultHandler along with this
			// view model.
			events.collectIn(
				viewLifecycleOwner.lifecycle.coroutineScope,
				RenameResultHandler(this@AiChatRenameFragment, this)
			)
			// Skip the current value and react only to later changes.
			uiState.map { it.savingState.isSaving }.distinctUntilChanged().drop(1).collectIn(
				viewLifecycleOwner.lifecycle.coroutineScope
			) { saving ->
				onSavingChanged(saving, this@AiChatRenameFragment)
			}
		}
	}
}
