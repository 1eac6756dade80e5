package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a composable function that renders the "Texting" settings block.
 */
typealias TextingBlockContent = @Composable () -> Unit

/**
 * Creates the composable content for the "Texting" settings block.
 */
internal fun TextingBlockContent(
    response: UserNumberResponse,
    events: (MyNumberSettingsViewModelV2.Event) -> Unit,
): TextingBlockContent = { TextingBlock(response, events) }
