package com.dorvorio.onphone.ui.fragment.ai

import androidx.compose.runtime.Composable
import unnamed.CameraRepository

/** The AI chat in the sheet; its close button closes the sheet. */
@Composable
internal fun AiChatBottomSheetFragment.AiChatBottomSheet(cameraRepository: CameraRepository) = AiChatContent(viewModel, ::dismiss)
