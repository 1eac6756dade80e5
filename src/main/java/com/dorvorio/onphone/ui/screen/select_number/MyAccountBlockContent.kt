package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a composable function that renders the "My Account" settings block.
 */
typealias MyAccountBlockContent = @Composable () -> Unit

/**
 * Creates the composable content for the "My Account" settings block.
 */
internal fun MyAccountBlockContent(
    response: UserNumberResponse,
    events: (MyNumberSettingsViewModelV2.Event) -> Unit,
): MyAccountBlockContent = { MyAccountBlock(response, events) }
