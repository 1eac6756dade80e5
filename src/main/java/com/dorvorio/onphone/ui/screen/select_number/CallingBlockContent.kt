package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a composable function that renders the "Calling" settings block.
 */
typealias CallingBlockContent = @Composable () -> Unit

/**
 * Creates the composable content for the "Calling" settings block.
 */
internal fun CallingBlockContent(
    response: UserNumberResponse,
    events: (MyNumberSettingsViewModelV2.Event) -> Unit,
): CallingBlockContent = { CallingBlock(response, events) }
