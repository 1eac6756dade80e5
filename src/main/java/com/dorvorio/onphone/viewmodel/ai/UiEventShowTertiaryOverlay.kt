/*
 * Replaces whatever overlay is showing with TertiaryOverlay. Only the overlay flow changes, and
 * chat state is left untouched.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update
import unnamed.TertiaryOverlay

internal class UiEventShowTertiaryOverlay(
	private val viewModel: AiChatViewModel,
) {

	fun run(): Unit {
		viewModel.overlay.update { TertiaryOverlay }
		return Unit
	}

}
