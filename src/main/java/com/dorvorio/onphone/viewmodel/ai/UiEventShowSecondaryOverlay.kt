/*
 * Replaces whatever overlay is showing with SecondaryOverlay. Only the overlay flow changes, and
 * chat state is left untouched.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update
import unnamed.SecondaryOverlay

internal class UiEventShowSecondaryOverlay(
	private val viewModel: AiChatViewModel,
) {

	fun run(): Unit {
		viewModel.overlay.update { SecondaryOverlay }
		return Unit
	}

}
